/*
 * Reads o2m.cfg through Config, prints its properties, appends two newlines to the SQL_2_B value,
 * prints them again and writes the configuration back.
 */
import obsavel.tools.Config;

public class Test {
	
	public Test() {
		
	}
	
	// ******************************************************
	// * MAIN                                               *
	// ******************************************************
	public static void main(String[] args) {
		new Test();
		Config c = new Config("o2m.cfg");
		c.readConfig();
		c.printProperties();
		                                                   
		c.setPropertie("SQL_2_B",c.getPropertie("SQL_2_B")+'\n'+'\n'); 
		c.printProperties();
		
		c.saveConfig();
	}


}

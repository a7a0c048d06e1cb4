public class Ml {

	// default Sprache
	static int default_lang_id = 0; // 0 - deutsch, 1 - englisch , 2 - franzoesisch, 3 - spanisch
	
	// ID der gecoderten Sprache
	public static int id       = default_lang_id;
	
	// Uebersetzungen
	public static String[] l_maxfiles_warning_1 = {"Uploadanzahl ist beschr\u00e4nkt auf"
	                                                    ,"Uploadnumber is limited to"
	                                                    ,"nombre de t\u00e9l\u00e9chargement est limit\u00e9"
	                                                    ,""
	                                                     } ;
	public static String[] l_maxfiles_warning_2 = {"Dateien"
                                                        ,"files"
                                                        ,"fichiers"
                                                        ,"archivo"
                                                         } ;
	public static String[] l_add = {"Hinzuf\u00fcgen"
                                         ,"Add"
                                         ,"ajouter"
                                         ,""
                                         } ;
    public static String[] l_remove = {"Entfernen"
                                            ,"Remove"
                                            ,"\u00e9liminer"
                                            ,""
                                            } ;
    public static String[] l_upload = {"Hochladen"
                                            ,"Upload"
                                            ,"t\u00e9l\u00e9chargement"
                                            ,""
                                            } ;
    public static String[] l_cancel = {"Abbrechen"
                                            ,"Cancel"
                                            ,"annulation"
                                            ,""
                                            } ;
	public static String[] l_error_on_ini = {"Fehler bei Initialisierung"
                                                  ,"error on initialisation"
                                                  ,"erreur d`initialisation"
                                                  ,""
                                                   } ;
    public static String[] l_choose_dir = {"Verzeichnis ausw\u00e4hlen"
                                                ,"choose directory"
                                                ,"la liste choisir"
                                                ,""
                                                 } ;
    public static String[] l_error_on_para = {"Fehler bei Parameter"
                                                   ,"error on parameter"
                                                   ,""
                                                   ,""
                                                    } ;
    public static String[] l_error_on_read_para = {"Fehler bei Parameter lesen"
                                                   ,"error on read parameter"
                                                   ,""
                                                   ,""
                                                    } ;
    public static String[] l_upl_message_1 = {"Datei"
                                                   ,"file"
                                                   ,"fichier"
                                                   ,""
                                                    } ;
    public static String[] l_upl_message_2 = {"wird hochgeladen"
                                                   ,"is uploading"
                                                   ,"t\u00e9l\u00e9charge"
                                                   ,""
                                                    } ;
    public static String[] l_error = {"Fehler"
                                           ,"error"
                                           ,"erreur"
                                           ,""
                                            } ;
    public static String[] l_ready = {"Fertig"
                                           ,"ready"
                                           ,"fini"
                                           ,""
                                            } ;
    public static String[] l_ok = {"Ok"
                                        ,"ok"
                                        ,"ok"
                                        ,""
                                         } ;
    public static String[] l_error_ftp_rc = {"Fehler: FTP-RC="
                                                  ,"error: FTP-RC="
                                                  ,"erreur: FTP-RC="
                                                  ,""
                                                   } ;
    
	public static void setISOSprache(String iso) {
		if(iso != null) {
			if(iso.equalsIgnoreCase("de")) {
				id = 0;
			}
			else if(iso.equalsIgnoreCase("en")) {
				id = 1;
			}
			else if(iso.equalsIgnoreCase("fr")) {
				id = 2;
			}
			else if(iso.equalsIgnoreCase("es")) {
				id = 3;
			}
		}
	}	
	
}

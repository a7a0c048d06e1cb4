/**
 * Holds every user-visible text in four languages as parallel arrays, each indexed by the shared
 * static id, so callers read a text as Ml.l_name[Ml.id]. setISOSprache is the only method and
 * turns a two-letter language code into that index. Index 0 is German, 1 English, 2 French and 3
 * Spanish, and every array keeps its entries in that order. Each array holds exactly four entries,
 * so adding a language means adding an entry to every array and a branch in setISOSprache.
 * Otherwise an id beyond the last entry makes the lookup throw ArrayIndexOutOfBoundsException.
 */
public class Ml {

	// default Sprache
	static int default_lang_id = 0; // 0 - deutsch, 1 - englisch , 2 - franzoesisch, 3 - spanisch
	
	// ID der gecoderten Sprache
	public static int id       = default_lang_id;
	
	// Uebersetzungen
	public static String[] l_maxfiles_warning_1 = {"Uploadanzahl ist beschr\u00e4nkt auf"
	                                                    ,"Uploadnumber is limited to"
	                                                    ,"nombre de t\u00e9l\u00e9chargement est limit\u00e9"
	                                                    ,"el n\u00famero de archivos est\u00e1 limitado a"
	                                                     } ;
	/**
	 * Second part of the file-limit warning, taken at the same index as l_maxfiles_warning_1.
	 */
	public static String[] l_maxfiles_warning_2 = {"Dateien"
                                                        ,"files"
                                                        ,"fichiers"
                                                        ,"archivo"
                                                         } ;
	/**
	 * Button texts; each of the following arrays holds one entry per language index, in the same
	 * order as the arrays above.
	 */
	public static String[] l_add = {"Hinzuf\u00fcgen"
                                         ,"Add"
                                         ,"ajouter"
                                         ,"a\u00f1adir"
                                         } ;
    public static String[] l_remove = {"Entfernen"
                                            ,"Remove"
                                            ,"\u00e9liminer"
                                            ,"eliminar"
                                            } ;
    public static String[] l_upload = {"Hochladen"
                                            ,"Upload"
                                            ,"t\u00e9l\u00e9chargement"
                                            ,"subir"
                                            } ;
    public static String[] l_cancel = {"Abbrechen"
                                            ,"Cancel"
                                            ,"annulation"
                                            ,"cancelar"
                                            } ;
	public static String[] l_error_on_ini = {"Fehler bei Initialisierung"
                                                  ,"error on initialisation"
                                                  ,"erreur d`initialisation"
                                                  ,"error de inicializaci\u00f3n"
                                                   } ;
    public static String[] l_choose_dir = {"Verzeichnis ausw\u00e4hlen"
                                                ,"choose directory"
                                                ,"la liste choisir"
                                                ,"elegir directorio"
                                                 } ;
    public static String[] l_error_on_para = {"Fehler bei Parameter"
                                                   ,"error on parameter"
                                                   ,"erreur de param\u00e8tre"
                                                   ,"error de par\u00e1metro"
                                                    } ;
    public static String[] l_error_on_read_para = {"Fehler bei Parameter lesen"
                                                   ,"error on read parameter"
                                                   ,"erreur de lecture de param\u00e8tre"
                                                   ,"error al leer par\u00e1metro"
                                                    } ;
    /**
     * Start of the progress text built by TransferThread as l_upl_message_1 + " " + file name + "
     * " + l_upl_message_2 + "...". With id 1 and file a.jpg this gives "file a.jpg is
     * uploading...".
     */
    public static String[] l_upl_message_1 = {"Datei"
                                                   ,"file"
                                                   ,"fichier"
                                                   ,"archivo"
                                                    } ;
    public static String[] l_upl_message_2 = {"wird hochgeladen"
                                                   ,"is uploading"
                                                   ,"t\u00e9l\u00e9charge"
                                                   ,"se est\u00e1 subiendo"
                                                    } ;
    /**
     * Used as a prefix followed by ": " and the exception text, e.g. "error: " plus the
     * exception's toString.
     */
    public static String[] l_error = {"Fehler"
                                           ,"error"
                                           ,"erreur"
                                           ,"error"
                                            } ;
    /**
     * Shown with " !" appended once an upload loop has finished.
     */
    public static String[] l_ready = {"Fertig"
                                           ,"ready"
                                           ,"fini"
                                           ,"listo"
                                            } ;
    /**
     * Shown after each file that the FTP server accepted.
     */
    public static String[] l_ok = {"Ok"
                                        ,"ok"
                                        ,"ok"
                                        ,"ok"
                                         } ;
    /**
     * The reply code follows the "=" directly, then ", " and the exception message. A 550 reply
     * with id 1 shows "error: FTP-RC=550, " plus that message.
     */
    public static String[] l_error_ftp_rc = {"Fehler: FTP-RC="
                                                  ,"error: FTP-RC="
                                                  ,"erreur: FTP-RC="
                                                  ,"error: FTP-RC="
                                                   } ;
    
	/**
	 * Matches the code without regard to case, so "EN" and "en" both give id 1. A null code, or
	 * any code other than de, en, fr or es, leaves id as it was, which is default_lang_id until a
	 * valid code has been set.
	 */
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

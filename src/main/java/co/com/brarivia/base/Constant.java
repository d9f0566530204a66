/*
 * Collects the app's fixed values in one place. These are numeric codes for pseudo-sections,
 * results, screens, calendar views and device types; folder and file names; string keys for stored
 * dictionaries and settings; method and parameter names; and HTML templates whose variable parts
 * are placeholders written as **TOKEN**. Nothing here computes, so other code reads the fields
 * directly. The coupling lies in strings that must stay equal across groups, such as a template's
 * relative css path and FOLDER_CSS, or a JSON key and its PARAM name. Three enums and a holder
 * class of strings list the names grouped under the LOGOS types.
 */
package co.com.brarivia.base;

/**
 * Every String and primitive field here is a compile-time constant, so Java copies its value into
 * each class that reads it. After a value changes, every class using it must be recompiled, or it
 * keeps the old value.
 */
public final class	Constant
{
	//region Propiedades
	public static final Boolean DEBUG                                     = false;

	/**
	 * Four distinct negative long values from -1 to -4. A new entry in this group needs a value
	 * none of them uses, such as -5.
	 */
	public static final long SECCION_RECIENTES							  = -1;
	public static final long SECCION_FAVORITOS							  = -2;
	public static final long SECCION_BUSQUEDA                             = -3;
	public static final long SECCION_NOTICIA_INTERNA                      = -4;
	
	/**
	 * Failure is -1 and success is 0. The value 0 is also INICIO_APLICACION and MAIN_ACTIVITY, so
	 * compare these only against the result of the operation that returned them.
	 */
	public static final int  OPERATION_FAIL								  = -1;
	public static final int  OPERATION_SUCCESS							  = 0;
	
	/**
	 * Values 1 and 2 differ from OPERATION_SUCCESS and OPERATION_FAIL, so an int holding either
	 * kind of result can still be told apart.
	 */
	public static final int	 ACTUALIZACION_COMPLETA 					  = 1;
	public static final int	 ERROR_AL_COMPLETAR_ACTUALIZACION 			  = 2;
	
	/**
	 * 254 and 255 lie outside the 0 to 4 range of the screen codes below, so an int check cannot
	 * mistake a share code for one of them.
	 */
	public static final int	SHARE_NEW								= 255;
	public static final int	SHARE_INTERESES							= 254;
	
	/**
	 * Five screen codes from 0 to 4, each distinct within this group but not against
	 * APERTURA_DOCUMENTO, APERTURA_SECCION or MAIN_ACTIVITY.
	 */
	public static final int	INICIO_APLICACION						= 0;
	public static final int	CONFIGURACION_ACTIVITY					= 1;
	public static final int	FAVORITOS_ACTIVITY						= 2;
	public static final int	NOTICIA_ACTIVITY						= 3;
	public static final int	ADICIONALES_ACTIVITY					= 4;
	
	/**
	 * Three view codes from 0 to 2, distinct only within this group.
	 */
	public static final int	VISUALIZACION_ANIO						= 0;
	public static final int	VISUALIZACION_MES						= 1;
	public static final int	VISUALIZACION_SEMANA					= 2;
	
	/**
	 * 3 and 4 equal NOTICIA_ACTIVITY and ADICIONALES_ACTIVITY, so a comparison on the int alone
	 * cannot tell these pairs apart. The context where the value is read must decide which group
	 * it belongs to.
	 */
	public static final int	APERTURA_DOCUMENTO							= 3;
	public static final int	APERTURA_SECCION							= 4;
	
	/**
	 * Same value as INICIO_APLICACION, so either name matches an int holding 0.
	 */
	public static final int	MAIN_ACTIVITY							= 0;
	
	public static final int LIMITE_NOTICIAS_SECCION                 	  = 30;
	public static final int LIMITE_EVENTOS_SIGUIENTES               	  = 3;
	
	public static final int TYPE_DEVICES_PHONE 						= 1;
	public static final int TYPE_DEVICES_TABLET 					= 2;
	
    /**
     * A fixed literal in the 8-4-4-4-12 hexadecimal group form, built into every copy compiled
     * from this source. A string comparison against it must match its exact case and hyphens.
     */
    public static final String GUID_ELEMENTO = "93f641f4-4444-4293-b82c-c33dc6e1acb3";
	
	/**
	 * Bare relative names with no separators, meant to be joined onto a base path. "css" and "g"
	 * also appear inside the templates below as the relative paths css/ and g/, so renaming
	 * FOLDER_CSS or FOLDER_IMAGE means editing those template strings too.
	 */
	public static final String FOLDER_FONTS                    			  = "fonts";
	public static final String FOLDER_CSS                    			  = "css";
	public static final String FOLDER_DOWNLOAD 							  = "download";
	public static final String FOLDER_IMAGE                               = "g";
	public static final String FOLDER_MEDIA                               = "Medios";
	public static final String FOLDER_INSTRUCCIONES                       = "instrucciones";
	
	/**
	 * A file name with extension and a bare name without one. Each is joined onto a directory the
	 * same way as the folder names.
	 */
	public static final String FILE_DATABASE                              = "database.db";
	public static final String FILE_DOCUMENTOS                            = "documentos";
	
	/**
	 * Dictionary keys are plain names. Many of them, plus the suffix "Hash", give a
	 * CONFIGURACION_HASH_ key below, and many equal a METHOD_ value. Each is a separate literal,
	 * so changing one updates none of its partners.
	 */
	public static final String DICTIONARY_LEY_UVT                         = "LeyUvt";
	public static final String DICTIONARY_RANGO_UVT                       = "RangoUvt";
	public static final String DICTIONARY_UVT                             = "Uvt";
	public static final String DICTIONARY_REDONDEO_UVT                    = "RedondeoUVT";
	public static final String DICTIONARY_ANIOS_UVT                       = "AniosUVT";
	public static final String DICTIONARY_TIPOS_REPETICION                = "TiposRepeticion";
	public static final String DICTIONARY_TIPOS_IDENTIFICACION            = "TiposIdentificacion";
	public static final String DICTIONARY_TIPOS_PERSONERIA                = "TiposPersoneria";
	public static final String DICTIONARY_TIPOS_AVISO                     = "TiposAviso";
	public static final String DICTIONARY_CALENDARIO                      = "Calendario";
	/**
	 * The value is "TiposFecha", not "TiposEvento". It matches CONFIGURACION_HASH_TIPO_FECHA
	 * ("TiposFechaHash") and PARAM_TIPO_EVENTO, and the method name is the singular "TipoFecha".
	 */
	public static final String DICTIONARY_TIPOS_EVENTO                    = "TiposFecha";
	public static final String DICTIONARY_FESTIVOS                        = "Festivos";
	public static final String DICTIONARY_OBLIGACIONES                    = "Obligaciones";
	public static final String DICTIONARY_INTERESES_MORATORIOS            = "InteresesMoratorios";
	public static final String DICTIONARY_NOTICIA                         = "Noticia";
	public static final String DICTIONARY_NOTICIAS                        = "Noticias";
	public static final String DICTIONARY_SECCIONES                       = "Secciones";
	public static final String DICTIONARY_INDICADORES                     = "Indicadores";
	
	/**
	 * The value "UltimaFecha" does not follow the constant's name.
	 */
	public static final String DICTIONARY_FECHAS                          = "UltimaFecha";
	
	public static final String DICTIONARY_RELACIONES                      = "Relaciones";
	public static final String DICTIONARY_EMPRESAS                        = "Empresas";
	public static final String DICTIONARY_EVENTOS                         = "Eventos";
	public static final String DICTIONARY_EVENTOS_DETALLE                 = "DetalleEventos";
	public static final String DICTIONARY_RESULTADOS                 	  = "Resultados";
	
	/**
	 * Holds the same string as DICTIONARY_EVENTOS, so both names read and write one and the same
	 * entry wherever the key is the string.
	 */
	public static final String DICTIONARY_EVENTOS_PERSONAL                = "Eventos";
	/**
	 * One month row with four cells: MES, DIAS, TASA and VALOR. In the five-column table it sits
	 * under the header after a year row, whose rowspan cell supplies the Año column. A row without
	 * that span in front would shift every cell one column left.
	 */
	public static final String HTML_TABLA_FILA_MES                          = "<tr>\n    <td style=\"text-align:left\">**MES**</td>\n    <td>**DIAS**</td>\n    <td>**TASA**</td>\n    <td style=\"text-align:right\">**VALOR**</td>\n  </tr>";
	/**
	 * Same four cells as the month row, with FECHA in place of MES. It fits the four-column header
	 * of HTML_TABLA_INTERES_MORATORIO_SM, which has no year column.
	 */
	public static final String HTML_TABLA_FILA_MES_SM                       = "<tr>\n    <td style=\"text-align:left\">**FECHA**</td>\n    <td>**DIAS**</td>\n    <td>**TASA**</td>\n    <td style=\"text-align:right\">**VALOR**</td>\n  </tr>";
	/**
	 * Full page for the five-column table: Año, Mes, Dias, Tasa, Valor. **COLOR_BORDE_TABLA** sits
	 * inside the CSS rule, so its replacement must be a valid CSS colour. **CONTENIDO_TABLA**
	 * receives the year and month rows built from the row templates, all concatenated. The
	 * stylesheet links are relative to css/, matching FOLDER_CSS.
	 */
	public static final String HTML_TABLA_INTERES_MORATORIO                 = "<!doctype html>\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n    <title>Tabla interes moratorio </title>\n    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" /><style> table,  td, th {\n    border: 2px solid **COLOR_BORDE_TABLA**;\n    border-collapse: collapse;\n    text-align:center;}\n</style>\n</head>\n<body>\n<table style=\"width:100%\" >\n<tr>\n    <th>Año</th>\n    <th>Mes</th>\n    <th>Dias</th>\n    <th>Tasa</th>\n    <th>Valor</th>\n</tr>  \n**CONTENIDO_TABLA**</table>\n</body>\n</html>";
	/**
	 * Four-column page for the SM variant, with headers Mes, Días, Tasa and Valor. It takes the SM
	 * rows, whose first cell is FECHA, and no year row, since there is no Año column to span.
	 */
	public static final String HTML_TABLA_INTERES_MORATORIO_SM              = "<!doctype html>\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n    <title>Tabla interes moratorio </title>\n    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" /><style> table,  td, th {\n    border: 2px solid **COLOR_BORDE_TABLA**;\n    border-collapse: collapse;\n    text-align:center;}\n</style>\n</head>\n<body>\n<table style=\"width:100%\" >\n<tr>\n    <th>Mes</th>\n    <th>Días</th>\n    <th>Tasa</th>\n    <th>Valor</th>\n</tr>  \n**CONTENIDO_TABLA**</table>\n</body>\n</html>";
	/**
	 * This row holds only the spanning cell and is closed at once. Under HTML rowspan rules its
	 * own row counts toward CELDAS, so covering the 3 month rows that follow needs CELDAS = 4.
	 * With CELDAS = 3 the last month's cells would move under Año.
	 */
	public static final String HTML_TABLA_FILA_ANIO                         = "<tr><td rowspan='**CELDAS**'>**ANIO**</td></tr>";
	/**
	 * VALOR spans CELDAS rows, so the rows it covers must leave out their own value cell. This row
	 * puts DIAS before TASA, as HTML_TABLA_FILA_MES and the header put Días first.
	 */
	public static final String HTML_TABLA_FILA_MES_SPAN                     = "<tr>\n    <td style=\"text-align:left\">**MES**</td>\n    <td>**DIAS**</td>\n    <td>**TASA**</td>\n    <td rowspan=\"**CELDAS**\" style=\"text-align:right\">**VALOR**</td>\n  </tr>";
	/**
	 * Same spanning rule as HTML_TABLA_FILA_MES_SPAN, but with FECHA first to fit the SM header.
	 * With CELDAS = 3, this row and the next two share one VALOR cell, so those two rows carry
	 * only FECHA, DIAS and TASA.
	 */
	public static final String HTML_TABLA_FILA_MES_SM_SPAN                  = "<tr>\n    <td style=\"text-align:left\">**FECHA**</td>\n    <td>**DIAS**</td>\n    <td>**TASA**</td>\n    <td rowspan=\"**CELDAS**\" style=\"text-align:right\">**VALOR**</td>\n  </tr>";
	
	//Items HTML Galeria de Noticias
	public static final String HTML_IMAGEN                                  = "<figure><img src='**IMAGEN_NOTICIA**' border=\"0\"></figure>";
	/**
	 * **IMAGEN_NOTICIA** here stands for a whole figure block, while HTML_IMAGEN uses the same
	 * token for the image source. The figure must be filled with its image path before it is
	 * placed here. Inserting it unfilled leaves the token in the page a second time, and a later
	 * replacement would then write into both places.
	 */
	public static final String HTML_NOTICIA_RECIENTES                       = "<!doctype html>\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n    <title>Documento Portal Movil Acme </title>\n    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" />\n</head>\n<body>\n    <section class=\"contenido\">\n     \n \t\n<article class=\"cntr_not\">\n\t**IMAGEN_NOTICIA**\n\t<p><strong>**TITULO_NOTICIA**</strong></p>\n</article>\n  </section>\n</body>\n</html>";
	/**
	 * Title as h1 above the image, then **RESUMEN_NOTICIA** in a paragraph. The article class
	 * cntr_not_ppl differs from the cntr_not used by the other news templates, and the styling
	 * comes from whatever the linked stylesheets define for that class.
	 */
	public static final String HTML_NOTICIA_PRINCIPAL_ITEM                  = "<!doctype html>\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n    <title>Documento Portal Movil Acme </title>\n    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" />\n</head>\n<body>\n    <section class=\"contenido\">\n     \n \t\n<article class=\"cntr_not_ppl\">\n\t<h1> <strong>**TITULO_NOTICIA**</strong> </h1>\n\t**IMAGEN_NOTICIA**\n\t<p>**RESUMEN_NOTICIA**</p>\n</article>\n  </section>       \n</body>\n</html>";
	/**
	 * Same three tokens as HTML_NOTICIA_PRINCIPAL_ITEM, so the same replacements fill both. Only
	 * the h2 heading and the article class differ.
	 */
	public static final String HTML_NOTICIA_SECCIONES_ITEM                  = "<!doctype html>\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n    <title>Documento Portal Movil Acme </title>\n    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" />\n</head>\n<body>\n    <section class=\"contenido\">\n     \n \t\n<article class=\"cntr_not\">\n\t<h2><strong> **TITULO_NOTICIA**</strong> </h2>\n\t**IMAGEN_NOTICIA**\n\t<p>**RESUMEN_NOTICIA**</p>\n</article>\n  </section>\n</body>\n</html>";
	/**
	 * Adds **FECHA_GUARDADO** in a span of class info between the image and the title. Apart from
	 * that span it has the same body as HTML_NOTICIA_RECIENTES, so both take the same two other
	 * tokens.
	 */
	public static final String HTML_FAVORITO_ITEM                           = "<!doctype html>\n<html>\n<head>\n    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n    <meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n    <title>Documento Portal Movil Acme </title>\n    <link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n    <link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" />\n</head>\n<body>\n    <section class=\"contenido\">\n     \n \t\n<article class=\"cntr_not\">\n\t**IMAGEN_NOTICIA**\n\t<span class=\"info\">**FECHA_GUARDADO**</span>\n\t<p><strong>**TITULO_NOTICIA**</strong></p>\n</article>\n  </section>\n</body>\n</html>";
	
	//Reporte
	public static final String HTML_COMPLETO_REPORTE                        = "<!DOCTYPE html>\n<html>\n    <head>\n        <meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n        <title>Reporte de Intereses Moratorios</title>\n        <style>\n            table, td {border: 1px solid lightgray;}\n            </style>\n    </head>\n    <body>\n\n        <section>\n\n            <font face=\"verdana\" size=\"2\">\n            <a href=\"http://www.acme.example/\"><img src=\"http://www.acme.example/g/logo_acme.jpg\" alt=\"Portal Acme\" width=\"227\" height=\"64\" border=\"0\"></a>\n                <h1>Reporte de Intereses Moratorios</h1>\n\n                <h3>Resumen</h3>\n                <article>\n                    <table border=\"1\" cellpadding=\"5\">\n                        <tr><td bgcolor=\"#DDDDDD\" width=\"280\"><font face=\"verdana\" size=\"2\">Nombre del contribuyente:  </font></td><td width=\"220\"><b><font face=\"verdana\" size=\"2\">**NombreContribuyente**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">NIT del contribuyente:  </font></td><td><b><font face=\"verdana\" size=\"2\">**NITContribuyente**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Valor de capital:  </font></td><td><b><font face=\"verdana\" size=\"2\">**ValorCapital**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Fecha vencimiento deuda:  </font></td><td><b><font face=\"verdana\" size=\"2\">**FechaVencimiento**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Fecha pago deuda:</font></td><td><b><font face=\"verdana\" size=\"2\">**FechaPago**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Total días mora liquidados:</font></td><td width=\"220\"><b><font face=\"verdana\" size=\"2\">**DiasMora**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Total intereses de mora liquidados:</font></td><td><b><font face=\"verdana\" size=\"2\">**ValorIntereses**</font></b></td></tr>\n                        <tr><td bgcolor=\"#DDDDDD\"><font face=\"verdana\" size=\"2\">Total a pagar:</font></td><td><b><font face=\"verdana\" size=\"2\">**ValorAPagar**</font></b></td></tr>\n                    </table>\n                </article>\n                \n                <h3>Detalle</h3>\n                <article>\n                    <table border=\"1\" cellpadding=\"5\">\n                        <tr>\n                            <td bgcolor=\"#DDDDDD\" width=\"150\">\n                                <b><font face=\"verdana\" size=\"2\">Año</font></b>\n                            </td>\n                            <td bgcolor=\"#DDDDDD\" width=\"150\">\n                                <b><font face=\"verdana\" size=\"2\">Mes</font></b>\n                            </td>\n                            <td bgcolor=\"#DDDDDD\" width=\"88\">\n                               <b><font face=\"verdana\" size=\"2\">Días</font></b>\n                            </td>\n                            <td bgcolor=\"#DDDDDD\" width=\"88\">\n                                <b><font face=\"verdana\" size=\"2\">Tasa</font></b>\n                            </td>\n                            <td bgcolor=\"#DDDDDD\" width=\"150\">\n                                <b><font face=\"verdana\" size=\"2\">Valor</font></b>\n                            </td>\n                        </tr>\n                        **GrillaDetalle**\n                    </table>\n                </article>\n            </font>\n        </section>\n    </body>\n</html>";
	/**
	 * Five cells in header order. **FECHA** fills the column headed Mes, so the value put there
	 * appears under that heading.
	 */
	public static final String HTML_DETALLE_REPORTE                         = "<tr><td><font face=\"verdana\" size=\"2\">**ANIO**</font></td><td><font face=\"verdana\" size=\"2\">**FECHA**</font></td><td><font face=\"verdana\" size=\"2\">**DIAS**</font></td><td><font face=\"verdana\" size=\"2\">**TASA**</font></td><td><font face=\"verdana\" size=\"2\">**VALOR**</font></td></tr>";
	/**
	 * Uses the same eight summary tokens as HTML_COMPLETO_REPORTE, so one set of replacements can
	 * fill either report. The detail goes into **DETALLE** as HTML_REPORTE_CIM_DETALLE lines
	 * instead of table rows.
	 */
	public static final String HTML_REPORTE_CIM                             = " <a href=\"http://www.acme.example/\">Portal Acme</a> <section>\n            <h1>Reporte de Intereses Moratorios</h1><br>\n            <h3>Resumen</h3>\n            <article>\n\t\t\t\t\n\n\t\t\t\t<div>Nombre del contribuyente: <b>**NombreContribuyente**</b></div>\n\t\t\t\t<div>NIT del contribuyente:    <b>**NITContribuyente**</b></div>\n\t\t\t\t<div>Valor de capital:         <b>**ValorCapital**</b></div>\n\t\t\t\t<div>Fecha vencimiento deuda:  <b>**FechaVencimiento**</b></div>\n\t\t\t\t<div>Fecha pago deuda:         <b>**FechaPago**</b></div>\n\t\t\t\t<div>Total días mora liquidados: <b>**DiasMora**</b></div>\n\t\t\t\t<div>Total intereses de mora liquidados: <b>**ValorIntereses**</b></div>\n\t\t\t\t<div>Total a pagar: <b>**ValorAPagar**</b></div>\n\t\t\t\t\n                \n            </article>\n            <h3>Detalle</h3>\n            <article>\n               **DETALLE**           </article>\n        </section>";
	/**
	 * Each entry ends with a newline, so concatenating entries for **DETALLE** puts one div per
	 * line. Its month token is **MES**, while HTML_DETALLE_REPORTE uses **FECHA** for the same
	 * column.
	 */
	public static final String HTML_REPORTE_CIM_DETALLE                     = "<div width=\"100%\"><b>Año: </b>**ANIO**<b> Mes: </b>**MES**<b> Días: </b>**DIAS**<b> Tasa: </b>**TASA**<b> Valor: </b>**VALOR**</div> \n";
	/**
	 * Has no tokens, so it is used as is. The image path starts with g/, matching FOLDER_IMAGE.
	 * The only link points to the relative target volver_seccion rather than to a file in these
	 * folders.
	 */
	public static final String HTML_ERROR_PAG                               = "<!doctype html>\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\" />\n<meta name=\"viewport\" content=\"width=auto, minimum-scale=1.0, maximum-scale=1.0\" />\n<title>Documento Portal Movil Acme </title>\n<link href=\"css/styles-periodicos.css\" rel=\"stylesheet\" type=\"text/css\" />\n<link href=\"css/normalize.css\" rel=\"stylesheet\" type=\"text/css\" />\n</head>\n <body>\t\n\t<div id=\"total\">\n\t<section class=\"contenido\">\n\t<article class=\"not_detalle\">\n\t<h1>Lo sentimos...</h1>\n\t<figure>\n\t<img src=\"g/error_pag_no_encontrada.gif\" border=\"0\">\n\t</figure>\n\t<p>Parece que ha habido un error con el artículo que estaba buscando.</p><p>Es posible que este haya sido eliminado o que no exista.</p><p><strong><a href=\"volver_seccion\">Regrese al inicio</a></strong></p>\n  </article>\n\t</section>\n </div>\n</body></html>";
	/**
	 * The key contains a non-ASCII letter. The source must be compiled with the encoding it was
	 * saved in, or the key changes and values stored under the old bytes stop matching.
	 */
	public static final String CONFIGURACION_ACTUALIZACION                  = "TiempoActualización";
	/**
	 * Most hash keys are a DICTIONARY_ value with "Hash" appended. For example, "LeyUvt" becomes
	 * "LeyUvtHash" and "Festivos" becomes "FestivosHash".
	 */
	public static final String CONFIGURACION_HASH_LEY_UVT					= "LeyUvtHash";
	public static final String CONFIGURACION_HASH_RANGO_UVT					= "RangoUvtHash";
	public static final String CONFIGURACION_HASH_UVT						= "UvtHash";
	public static final String CONFIGURACION_HASH_TODOS_UVT					= "AniosUVTHash";
	public static final String CONFIGURACION_HASH_REDONDEO_UVT				= "RedondeoUVTHash";
	public static final String CONFIGURACION_HASH_TIPO_REPETICION			= "TiposRepeticionHash";
	public static final String CONFIGURACION_HASH_TIPO_IDENTIICACION		= "TiposIdentificacionHash";
	public static final String CONFIGURACION_HASH_TIPO_PERSONERIA			= "TiposPersoneriaHash";
	public static final String CONFIGURACION_HASH_TIPO_AVISO				= "TiposAvisoHash";
	/**
	 * Same string as DICTIONARY_OBLIGACIONES and METHOD_OBTENER_OBLIGACIONES, so a lookup by the
	 * value alone cannot tell these three apart.
	 */
	public static final String CONFIGURACION_FECHA_TABLAS_OBLIGACIONES		= "Obligaciones";
	public static final String CONFIGURACION_HASH_FESTIVOS					= "FestivosHash";
	public static final String CONFIGURACION_HASH_OBLIGACIONES				= "ObligacionesHash";
	/**
	 * Same string as DICTIONARY_INTERESES_MORATORIOS and METHOD_OBTENER_INTERESES_MORATORIOS.
	 */
	public static final String CONFIGURACION_FECHA_TABLA_INTERESES			= "InteresesMoratorios";
	public static final String CONFIGURACION_HASH_INTERESES_MORATORIOS		= "InteresesMoratoriosHash";
	/**
	 * Same string as PARAM_ULTIMA_FECHA_EVENTO, so one value can be read under one name and sent
	 * under the other with no mapping.
	 */
	public static final String CONFIGURACION_ULTIMA_FECHA_EVENTO			= "UltimaFechaEvento";
	public static final String CONFIGURACION_HASH_TIPO_FECHA				= "TiposFechaHash";
	public static final String CONFIGURACION_VISUALIZACION_CALENDARIO		= "VisualizacionCalendario";
	public static final String CONFIGURACION_NOTIFICACION					= "Notificaciones";
	/**
	 * Equals PARAM_DIAS_NOTIFICAR_OBLIGACIONES.
	 */
	public static final String CONFIGURACION_DIAS_NOTIFICAR_OBLIGACIONES	= "DiasNotificarObligaciones";
	public static final String CONFIGURACION_NOTIFICAR_OBLIGACIONES			= "NotificarObligaciones";
	public static final String CONFIGURACION_MOSTRAR_TUTORIAL_CALENDARIO	= "TutorialCalendario";
	public static final String CONFIGURACION_NOTIFICAR_NOTICIAS				= "NotificarNoticias";
	public static final String CONFIGURACION_ULTIMA_FECHA_EVENTOS_LEGIS     = "UltimaFechaEventoLegis";
	
	/**
	 * Method names are literal strings and do not always match the dictionary keys: some are
	 * equal, some singular where the key is plural, and some renamed entirely.
	 */
	public static final String METHOD_BUSCAR_TERMINO = "BuscarTermino";
	public static final String METHOD_SECCIONES = "ObtenerSecciones";
	public static final String METHOD_PAQUETE_NOTICIAS = "ObtenerNoticias";
	public static final String METHOD_CONTENIDO_NOTICIA = "ObtenerNoticia";
	public static final String METHOD_OBTENER_UNA_NOTICIA = "ContenidoUno";
	public static final String METHOD_OBTENER_TASAS_USURA = "ObtenerTablaTasas";
	/**
	 * Equals DICTIONARY_FESTIVOS; the obligations and interest method names on the next lines also
	 * equal their DICTIONARY_ keys.
	 */
	public static final String METHOD_OBTENER_FESTIVOS = "Festivos";
	public static final String METHOD_OBTENER_OBLIGACIONES = "Obligaciones";
	/**
	 * Singular "TipoIdentificacion", while DICTIONARY_TIPOS_IDENTIFICACION is the plural
	 * "TiposIdentificacion". The three following tipo methods follow the same singular and plural
	 * pattern.
	 */
	public static final String METHOD_OBTENER_TIPO_IDENTIFICACION = "TipoIdentificacion";
	public static final String METHOD_OBTENER_TIPO_REPETICION = "TipoRepeticion";
	public static final String METHOD_OBTENER_TIPO_PERSONERIA = "TipoPersoneria";
	public static final String METHOD_OBTENER_TIPO_AVISO = "TipoAviso";
	public static final String METHOD_OBTENER_INTERESES_MORATORIOS = "InteresesMoratorios";
	public static final String METHOD_OBTENER_OBLIGACIONES_EMPRESA = "ObligacionesEmpresa";
	public static final String METHOD_OBTENER_LEY_UVT = "LeyUvt";
	public static final String METHOD_OBTENER_RANGO_UVT = "RangoUvt";
	public static final String METHOD_OBTENER_TODOS_UVT = "TodosAniosUVT";
	public static final String METHOD_OBTENER_REDONDEO_UVT = "RedondeoUVT";
	public static final String METHOD_OBTENER_TIPO_EVENTO = "TipoFecha";
	public static final String METHOD_OBTENER_EVENTOS = "EventosPorRangoFechas";
	public static final String METHOD_OBTENER_EMPRESAS = "ObtenerEmpresas";
	
	/**
	 * Equals DICTIONARY_UVT.
	 */
	public static final String METHOD_OBTENER_CALCULO_UVT = "Uvt";
	
	/**
	 * A combined create-or-edit name sits beside separate create and edit names, so the three
	 * strings are all different.
	 */
	public static final String METHOD_CREAR_EDITAR_EMPRESA = "EditarCrearEmpresa";
	public static final String METHOD_CREAR_EMPRESA = "CrearEmpresa";
	public static final String METHOD_EDITAR_EMPRESA                    = "EditarEmpresa";
	public static final String METHOD_BORRAR_EMPRESA = "BorrarEmpresa";
	/**
	 * Create and edit share the value "EditarCrearEvento", so choosing either constant produces
	 * the same string.
	 */
	public static final String METHOD_CREAR_EVENTO = "EditarCrearEvento";
	public static final String METHOD_EDITAR_EVENTO = "EditarCrearEvento";
	public static final String METHOD_BORRAR_EVENTO = "BorrarEvento";
	/**
	 * Create and edit of an event detail also share one value, "EditarDetalleEvento".
	 */
	public static final String METHOD_CREAR_EVENTO_DETALLE = "EditarDetalleEvento";
	public static final String METHOD_EDITAR_EVENTO_DETALLE = "EditarDetalleEvento";
	public static final String METHOD_BORRAR_EVENTO_DETALLE = "BorrarDetalleEvento";
	
	public static final String METHOD_VALIDAR_TOKEN = "ValidarGuidSesion";
	public static final String METHOD_INICIAR_SESION = "IniciarSesion";
	public static final String METHOD_CERRAR_SESION = "CerrarSesion";
	
	/**
	 * Each SSO name is the plain session name on the lines above with "SSO" appended, except that
	 * token validation becomes "ValidarTokenSSO" rather than "ValidarGuidSesionSSO".
	 */
	public static final String METHOD_VALIDAR_TOKEN_SSO = "ValidarTokenSSO";
	public static final String METHOD_INICIAR_SESION_SSO = "IniciarSesionSSO";
	public static final String METHOD_CERRAR_SESION_SSO = "CerrarSesionSSO";
	
	public static final String METHOD_CONFIGURAR_NOTIFICACIONES = "ConfigurarNotificaciones";
	public static final String METHOD_NOTICIAS                 	= "ContenidoNuevo";
	public static final String METHOD_TODAS_LAS_LISTAS        	= "TodasLasListas";
	
	public static final String METHOD_INDICADORES       	 		= "Indicadores";
	/**
	 * "Eventos" is also the value of DICTIONARY_EVENTOS and DICTIONARY_EVENTOS_PERSONAL.
	 */
	public static final String METHOD_EVENTOS_LEGIS       	 		= "Eventos";
	
	public static final String METHOD_LOGOS       	 				= "RegistrarUso";
	
	public static final String PARAM_DATOS_RETORNO = "DatosRetorno";
	public static final String PARAM_CODIGO_TIPO_PERSONERIA = "CodTipoPersoneria";
	public static final String PARAM_USUARIO = "Usuario";
	public static final String PARAM_CLAVE = "Clave";
	public static final String PARAM_CODIGO_SSO = "CodigoSSO";
	public static final String PARAM_FUNCION = "Funcion";
	
	public static final String PARAM_TEMAS_NOTIFICAR = "TemasNotificar";
	public static final String PARAM_TOKEN_NOTIFICAR = "TokenNotificar";
	/**
	 * Equals CONFIGURACION_DIAS_NOTIFICAR_OBLIGACIONES.
	 */
	public static final String PARAM_DIAS_NOTIFICAR_OBLIGACIONES = "DiasNotificarObligaciones";
	public static final String PARAM_NOTIFICAR_NOTICIAS = "Notificar";
	
	public static final String PARAM_ARRAY_EMPRESAS = "ArrayEmpresas";
	public static final String PARAM_ARRAY_USOS = "ArrayUsos";
	
	public static final String PARAM_ID_EMPRESA = "IdEmpresa";
	public static final String PARAM_NOMBRE_EMPRESA = "NombreEmpresa";
	public static final String PARAM_LISTA_OBLIGACIONES = "ListaObligaciones";
	public static final String PARAM_DIGITO_VERIFICACION = "DigitoVerificacion";
	
	public static final String PARAM_TIPO_DISPOSITIVO = "TipoDispositivo";
	public static final String PARAM_NOMBRE_DISPOSITIVO = "NombreDispositivo";
	public static final String PARAM_SISTEMA_OPERATIVO = "SistemaOperativo";
	public static final String PARAM_ID_DISPOSITIVO = "IdDispositivo";
	public static final String PARAM_IP = "IP";
	
	public static final String PARAM_ID_EVENTO = "IdEvento";
	public static final String PARAM_TITULO_EVENTO = "TituloEvento";
	public static final String PARAM_FECHA_INICIAL_EVENTO = "FechaInicialEvento";
	public static final String PARAM_HORA_INICIAL_EVENTO = "HoraInicialEvento";
	public static final String PARAM_FECHA_FINAL_EVENTO = "FechaFinalEvento";
	public static final String PARAM_HORA_FINAL_EVENTO = "HoraFinalEvento";
	public static final String PARAM_DESCRIPCION_EVENTO = "DescripcionEvento";
	public static final String PARAM_LUGAR_EVENTO = "LugarEvento";
	public static final String PARAM_MIN_AVISO_EVENTO = "MinAvisoEvento";
	public static final String PARAM_NOTIFICACION_MOVIL_EVENTO = "NotificacionMovilEvento";
	public static final String PARAM_NOTIFICACION_CORREO_EVENTO = "NotificacionCorreoEvento";
	/**
	 * Value "TipoFecha", the same string as METHOD_OBTENER_TIPO_EVENTO.
	 */
	public static final String PARAM_TIPO_EVENTO = "TipoFecha";
	public static final String PARAM_TIPO_REPETICION_EVENTO = "TipoRepeticionEvento";
	public static final String PARAM_DIA_REPETICION = "DiaRepeticion";
	public static final String PARAM_MES_REPETICION = "MesRepeticion";
	public static final String PARAM_LISTA_DIAS_REPETICION = "ListaDiasRepeticion";
	public static final String PARAM_REPETICIONES_EVENTO = "RepeticionesEvento";
	/**
	 * Same value as PARAM_FECHA_INICIAL_EVENTO, so both names produce the same parameter.
	 */
	public static final String PARAM_FECHA_INICIO_EVENTO = "FechaInicialEvento";
	public static final String PARAM_ID_DETALLE_EVENTO = "IdDetalleEvento";
	
	public static final String PARAM_GUID_SESION = "GuidSesion";
	public static final String PARAM_TERMINO = "Termino";
	public static final String PARAM_SECCION = "Seccion";
	public static final String PARAM_ID_NOTICIA = "IdNoticia";
	public static final String PARAM_FORZAR_DIA_HABIL = "ForzarDiaHabil";
	public static final String PARAM_FECHA_ULTIMO_ELEMENTO = "FechaUltimoElemento";
	public static final String PARAM_ULTIMA_FECHA_EVENTO = "UltimaFechaEvento";
	/**
	 * These two values are also the only keys in JSON_ZIP_HTML and JSON_RUTA_HTML.
	 */
	public static final String PARAM_ZIP_HTML = "ZipHtml";
	public static final String PARAM_RUTA_HTML = "RutaHtml";
	public static final String PARAM_NID = "NID";
	public static final String PARAM_TID = "TID";
	
	/**
	 * Literal JSON objects, each with one string field whose key equals PARAM_RUTA_HTML or
	 * PARAM_ZIP_HTML. Renaming a PARAM value does not change the key written here.
	 */
	public static final String JSON_RUTA_HTML                           = "{\"RutaHtml\":\"x\"}";
	public static final String JSON_ZIP_HTML                            = "{\"ZipHtml\":\"x\"}";
	//endregion
	
	public enum USOS_LOGOS
	{
		/**
		 * Each constant's name() is its identifier exactly as spelled, and ordinal() follows
		 * declaration order, so renaming or reordering a constant changes both for anything that
		 * reads them. The trailing comma after the last constant is legal Java.
		 */
		AbrirSeccion,
		AbrirHerramienta,
		AbrirIndicadores,
		AbrirFavoritos,
		AgregarNoticiaFavorito,
		RemoverNoticiaFavorito,
		CompartirNoticia,
		AbrirNoticia,
		ConsultarNoticia,
		ConsultarEnlace,
		Busqueda,
		CalcularUvt,
		CalcularIntereses,
		AbrirMisEmpresas,	
		AbrirMenu,
		CompartirInteresesMoratorios,
		CambiarVisualizacionCalendario,
		ActualizarCalendario,
		FiltrarCalendario,
		VerAyudaCalendario,
		AgregarEventoMenu,
		AgregarEmpresaMenu,
	}
	
	/**
	 * Same name() and ordinal() rules as USOS_LOGOS. TOKEN is upper case while the others are
	 * capitalised words, and name() returns each exactly as written.
	 */
	public enum PARAMETROS_LOGOS
	{
		Uso,
		Fecha,
		TOKEN,
		Termino,
		Cantidad,
		Procedencia,
		Metadata,
		Usuario,		
	}
	
	/**
	 * Same name() and ordinal() rules. The lines are indented with a mix of tabs and spaces, which
	 * Java ignores.
	 */
	public enum METADATAS_LOGOS
	{
		Seccion,
		SistemaOperativo,
        Noticia,
        ValorImpuesto,
        FechaVencimiento,
        FechaPago,
        AnioGravable,
		Ley,
		CantidadUvt,
		NombreHerramienta,
		Documento,
        ResultadoBusqueda,
		Visualizacion,
	}
	
	/**
	 * An inner class without static, but its fields are compile-time constants and its constructor
	 * is private. Code reads them as Constant.PROCEDENCIA_LOGOS.Seccion with no instance of either
	 * class.
	 */
	public final class PROCEDENCIA_LOGOS
	{
		private PROCEDENCIA_LOGOS()
		{
		
		}
		
		/**
		 * A format pattern rather than a fixed value. String.format(Seccion, "Impuestos") gives
		 * "Seccion Impuestos"; used unformatted, the text keeps the literal %s. The other three
		 * are plain strings.
		 */
		public static final String Seccion = "Seccion %s";
		public static final String Noticia = "Noticia";
		public static final String Favoritos = "Favoritos";
		public static final String Busqueda = "Busqueda";
	}
}

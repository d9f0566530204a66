/*
 * Groups device, network, file and HTML helpers that all act through the Activity given to the
 * constructor, which supplies the context, assets, resources, package manager and storage
 * directories. Many file methods pick a base directory the same way: the app-specific external
 * files directory, or internal files storage when that returns null. Content flows from bundled
 * assets or caller strings into files under that base, in folders such as css, fonts, g and
 * instrucciones. HTML strings are patched in memory by inserting script, stylesheet and style
 * text, then returned. Many methods log or swallow I/O failures; those declaring IOException pass
 * them on.
 */
package co.com.brarivia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StatFs;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.webkit.MimeTypeMap;

import co.com.brarivia.R;
import co.com.brarivia.base.Constant;
import co.com.brarivia.base.IProxy;
import co.com.brarivia.communication.proxy.Proxy;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

public class Functions {

	
	/**
	 * Set only by the constructor; each method that reads a context, asset, resource or directory
	 * dereferences it, so a null activity makes them throw NullPointerException.
	 */
	private Activity mActivity = null;
	
	public Functions(Activity activity){
		mActivity = activity;
	}
	
	/**
	 * Metodo que verifica la conexión a internet.
	 * @return
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager conMgr = (ConnectivityManager)mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

		if (conMgr != null) {
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
			if (activeNetwork != null) {
				// All three checks must pass, so a network that is still only connecting fails
				// isConnected and gives false; a null manager or no active network also ends at
				// false.
				if ((activeNetwork.isConnected()) && (activeNetwork.isConnectedOrConnecting()) && (activeNetwork.isAvailable())) {
					return true;
				}
			}
		}
		return false;
	}
        
        	/**
	 * Metodo que retorna el ID del disposituvo.
	 * @return
	 */
	public String ObtenerIdDispositivo() {
		String deviceID = Settings.Secure.getString(mActivity.getContentResolver(),Settings.Secure.ANDROID_ID);
				
		// Longer values are cut to their first 30 characters; shorter ones pass unchanged.
		if(deviceID.length()>30)
			deviceID = deviceID.substring(0, 30);
		
		return deviceID;
	}
        
        @SuppressLint("NewApi")
	public Integer ObtenerDeviceType() {

	        int screenLayout = mActivity.getResources().getConfiguration().screenLayout;
	        
	        // Stays 0 before API 13, where smallestScreenWidthDp is not read, so there only the
	        // XLARGE size bucket can make the device a tablet.
	        Integer smallestWidth = 0;
	        
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2)
	        	smallestWidth = mActivity.getResources().getConfiguration().smallestScreenWidthDp;

	        // Masking keeps only the size bits of screenLayout and drops the other flags packed
	        // into it, so the equality test against XLARGE works.
	        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

	        // Phone unless the bucket is XLARGE or the smallest width is at least 600dp; e.g. a
	        // large-bucket screen at 600dp counts as tablet, the same bucket at 480dp as phone.
	        if (screenLayout != Configuration.SCREENLAYOUT_SIZE_XLARGE && smallestWidth < 600)
	        	return Constant.TYPE_DEVICES_PHONE;
	        return Constant.TYPE_DEVICES_TABLET;
	}	
	
	/**
	 * Metodo que retorna la ip del dispositivo.
	 * @return
	 */
	public String ObtenerIP(){
				
			String IP = "";
		// Offline, the remote lookup is skipped and IP stays empty, so the loopback default is
		// returned.
		if(isNetworkAvailable())
		{
			// The service address comes from the URI_IP_Service string resource; getIP returns
			// text that is then scanned for addresses.
			IProxy proxy = new Proxy(mActivity.getString(R.string.URI_IP_Service),mActivity);
				
			try {
					Pattern p = Pattern.compile("(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)", 2);
					Matcher m = p.matcher(proxy.getIP());
					while (m.find()) 
					{
						IP = m.group();
					}				
			} catch (InterruptedException e) {
					e.printStackTrace();
			} catch (ExecutionException e) {
					e.printStackTrace();
			} catch (JSONException e) {
					e.printStackTrace();
			}
		}
		return (IP == "") ? "127.0.0.1" : IP;
	}
	
        /**
         * Crea un archivo con el contenido 'pContent' en almacenamiento externo
         * @param pFolder
         * @param pIDCapitulo
         * @param pContent
         * @return
         * @throws FileNotFoundException
         * @throws IOException
         */
   	public boolean CreateFile(String pFolder,String pIDCapitulo, String pContent) throws FileNotFoundException, IOException {

		File file = null;
		boolean Creado = false;		
		// When getExternalFilesDir returns null the internal files directory is used instead.
		File directorioBase = mActivity.getExternalFilesDir(null);
		
		if (directorioBase == null) {
			directorioBase = mActivity.getFilesDir();
		}

		 File directorio = new File(directorioBase.getAbsolutePath() + "/" + pFolder);
		 
		if (!directorio.exists())
			directorio.mkdirs();

        file = new File(directorio, pIDCapitulo);
         
		// An existing entry is removed first; BorrarDirectorio with true also deletes a plain
		// file, because listFiles gives null for it and only the final delete runs.
		if(file.exists()){
			this.BorrarDirectorio(file, true);
		}
		
		// createNewFile returns false if the file still exists, in which case nothing is written
		// and false is returned.
		if (file.createNewFile()) {
			
			OutputStream os;
			os = new FileOutputStream(file);		
			
			// pContent is Base64 text and the decoded bytes are written, so aGk= produces a
			// two-byte file containing hi.
			os.write(Base64.decode(pContent, Base64.DEFAULT));
			os.close();
			Creado = true;
		}		
		
		return Creado;
	}
        
        /**
         * 
         * @param pFolder
         * @param pIDCapitulo
         * @param pContent Contenido del archivo.
         * @return
         * @throws FileNotFoundException
         * @throws IOException
         */
        public File CreateFileWithContent(String pFolder,String pIDCapitulo, String pContent) throws FileNotFoundException, IOException {

            File file = null;
            File directorioBase = mActivity.getExternalFilesDir(null);

            if (directorioBase == null) {
                    directorioBase = mActivity.getFilesDir();
            }

             File directorio = new File(directorioBase.getAbsolutePath() + "/" + pFolder);

            if (!directorio.exists())
                    directorio.mkdirs();

            file = new File(directorio, pIDCapitulo);

            if(file.exists()){
                    this.BorrarDirectorio(file, true);
            }

            if (file.createNewFile()) {

                FileOutputStream fileOutSteam = new FileOutputStream(file);
                // Unlike CreateFile, the content is written as UTF-8 text instead of being
                // Base64-decoded.
                fileOutSteam.write(pContent.getBytes("UTF-8"));
                fileOutSteam.close();

                return file;
            }

            // Null means createNewFile did not create the file.
            return null;
        }	
	
        /**
         * Crea un archivo vacio en almacenamiento externo
         * @param pIDCapitulo
         * @return
         * @throws FileNotFoundException
         * @throws IOException
         */
        public File CreateFile(String pIDCapitulo) throws FileNotFoundException, IOException {

		File file = null;
		File directorioBase = mActivity.getExternalFilesDir(null);
		
		if (directorioBase == null) {
			directorioBase = mActivity.getFilesDir();
		}

       // The file sits directly in the base directory, with no subfolder.
       file = new File(directorioBase, pIDCapitulo);
         
		if(file.exists()){
			this.BorrarDirectorio(file, true);
		}
            
		// Only a File handle comes back: any existing file has been deleted and nothing new is
		// created on disk here.
		return file;
	}
        
        public String ObtenerFechaVencida()
        {
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            
            Calendar c = Calendar.getInstance();
            // Yesterday in the device calendar, formatted day/month/year; on the first of a month
            // it gives the last day of the previous month, rolling the year back when needed.
            c.add(Calendar.DATE, -1);
            
            return df.format(c.getTime());
        }
        
        /**
         * Retorna el tamaño de la memoria en un formato especifico.
         * @param pSize
         * @return
         */
    	public String getSizeFormat(Long pSize)
    	{
    		// Unboxing a null pSize throws NullPointerException.
    		double tamano = pSize;
    		
    		double kb = tamano / 1024;
    		double mb = tamano / (1024*1024);
    		// The int product 1073741824 fits in int range, so the divisor does not overflow.
    		double gb = tamano / (1024*1024*1024);
    		
    		DecimalFormat dec = new DecimalFormat("0.0");
    		
    		// Picks the largest unit whose value is above 1, with one decimal: 1536 gives 1.5 KB,
    		// 1048576 gives 1024.0 KB because mb is exactly 1, and 512 gives 512.0Bytes with no
    		// space.
    		return gb > 1 ? dec.format(gb).concat(" GB") : mb > 1 ? dec.format(mb).concat(" MB")
    		: kb > 1 ? dec.format(kb).concat(" KB") : dec.format(pSize).concat("Bytes");
    	}
    	    	
    	        /**
         * Metodo que calcula el tamaño de la memoria restante.
         * @return
         */
    	public long getAvailableMemorySize()
    	{
    		
    		File directorioBase = mActivity.getExternalFilesDir(null);
    		
    		if (directorioBase == null)
    			directorioBase = mActivity.getFilesDir();
    		
    		StatFs stat = new StatFs(directorioBase.getPath());
    		// Both factors are cast to long before multiplying; 4096-byte blocks times 1000000
    		// free blocks is 4096000000, beyond int range.
    		long bytesAvailable = (long) stat.getBlockSize() * (long) stat.getAvailableBlocks();
    		
    		return bytesAvailable;
    	}
	/**
	 * Metodo que borra un directorio completo de memoria.
	 * @param pDirectory
	 * @param pDeleteFolderSelected
	 */
	public void BorrarDirectorio(File pDirectory,Boolean pDeleteFolderSelected) {
		// listFiles is null for a plain file or an unreadable directory, so only the final delete
		// can apply then.
		File files[] = pDirectory.listFiles();
		if (files != null) {

			for (File file : files) {
				if (file.isDirectory()) {
					// Subdirectories are always emptied and removed; the flag only decides whether
					// the top directory itself is deleted.
					BorrarDirectorio(file, true);
				} else {
					file.delete();
				}
			}
		}
		if (pDeleteFolderSelected) 
		{
			pDirectory.delete();
		}
	}

	/**
	 * Metodo que borra una DataBase del dispositivo.
	 * @param pDBName
	 */
	public void BorrarDatabase(String pDBName)
	{
		// Only the file at the path getDatabasePath resolves is deleted; other files beside it
		// stay.
		String dbPath = mActivity.getDatabasePath(pDBName).getAbsolutePath();
		File file = new File(dbPath);
		if (file.exists()) {
	        file.delete();
	    }

	}
	
	/**
	 * Metodo que elimina los archivos al regresar a la biblioteca
	 * @param pDirectory
	 * @param pDeleteFolderSelected
	 */
	public void BorrarArchivosDescomprimidos(File pDirectory,Boolean pDeleteFolderSelected) {
		File files[] = pDirectory.listFiles();
		if (files != null) {

			for (File file : files) {
				if (file.isDirectory()) {
					// Subfolders get true but are removed only if the type filter emptied them,
					// since deleting a non-empty directory fails and leaves it.
					BorrarArchivosDescomprimidos(file, true);
				} else {
					// The test looks for a substring anywhere in the full path, so a.html.bak or
					// any file under a folder named x.db is deleted too, while other files stay.
					if(file.getAbsolutePath().contains(".html")|| file.getAbsolutePath().contains(".jpg")  || file.getAbsolutePath().contains(".gif") || file.getAbsolutePath().contains(".db") )
						file.delete();
				}
			}
		}
		if (pDeleteFolderSelected) {
			pDirectory.delete();
		}
	}
	
	public String readFromFile(File pFile) {
        
        // Every line, the last included, ends in CRLF; NotFound when the file cannot be opened,
        // and an empty string if a later read fails.
        String ret = "";
   
        try {
            InputStream inputStream = new FileInputStream(pFile);
   
            // Decodes with the platform default charset.
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            StringBuilder stringBuilder = new StringBuilder();
            
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                stringBuilder.append(receiveString);
                stringBuilder.append("\r\n");
            }
   
            inputStream.close();
            ret = stringBuilder.toString();
        }
        catch (FileNotFoundException e) {
            Log.e("Lectura de html", "File not found: " + e.toString());
            return "NotFound";
        } catch (IOException e) {
            Log.e("Lectura de html", "Can not read file: " + e.toString());
        }
        return ret;
    }
	
	public List<String> readFile(File pFile) {
        
      	// Lines come without terminators; null when the file cannot be opened, and the lines read
      	// so far if a later read fails.
      	List<String> text = new ArrayList<String>();
   
        try {
            InputStream inputStream = new FileInputStream(pFile);
   
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String receiveString = "";
            
            while ( (receiveString = bufferedReader.readLine()) != null ) {
                text.add(receiveString);
            }
   
            inputStream.close();
        }
        catch (FileNotFoundException e) {
            Log.e("Lectura de html", "File not found: " + e.toString());
            return null;
        } catch (IOException e) {
            Log.e("Lectura de html", "Can not read file: " + e.toString());
        }
        return text;
    }
	
	/**
	 * Metodo que copia los estilos iniciales en la ruta enviada..
	 */
	public void CopiarEstiloJS(){
		
		File directorio = mActivity.getExternalFilesDir(null);		
		
		if(directorio == null){
			directorio = mActivity.getFilesDir();
		}
		
		// Get the application's assets
	    AssetManager am = mActivity.getAssets();
	    
	    try {
	    	
	    	// Copies the bundled stylesheet and script assets into the root of the base directory,
	    	// overwriting existing copies of the same name.
	    	InputStream is = am.open("estilo.css");
		    File newFile = new File(directorio.getAbsolutePath() + "/estilo.css");
		    OutputStream streamOut = new FileOutputStream(newFile);
		    
	        //Copiar el archivo
	    	copyFile(is, streamOut);
	        
	        // setReadable with false for ownerOnly grants read access to all users, not only the
	        // owner.
	        if(newFile.exists())
	        	newFile.setReadable(true, false);
	        			
			InputStream isJs = am.open("jquery-1.11.1.min.js");
			newFile = new File(directorio.getAbsolutePath() + "/jquery-1.11.1.min.js");
			OutputStream streamOutJs = new FileOutputStream(newFile);
				   
	            //Copiar el archivo
		    	copyFile(isJs, streamOutJs);
	        
	        if(newFile.exists())
	        	newFile.setReadable(true, false);	        
	        
			//Cerrar los streams
			is.close();
			// The closes run only after both copies succeed; any IOException jumps to the empty
			// catch and the method returns silently.
			streamOut.flush();
			streamOut.close();
			isJs.close();
			streamOutJs.flush();
			streamOutJs.close();
	    } catch (IOException e) {
	    }
	}
		
	/**
	 * Metodo que copia el archivo de un origen a otro.
	 * 
	 * @param in
	 * @param out
	 * @throws IOException
	 */
    public void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1; neither stream is flushed or closed
        // here, which is left to the caller.
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
          out.write(buffer, 0, read);
        }
      }

    public String IntroducirJS(String pHtml, List<String> pScriptInternal)
    {
    	StringBuilder script = new StringBuilder();
        
        // we get the assetManager
        AssetManager am = mActivity.getAssets();
        // we create an inputStream below
        InputStream is = null;
        
        // The asset script is read line by line with CRLF endings; any exception while opening or
        // reading is discarded, keeping what was read so far.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
            {
                is = am.open("contextualandroid.js");
            } 
            else 
            {
                is = am.open("contextualandroid.js");
            }
            // we read the inputStream
            if (is != null) {
                // prepare the file for reading
                InputStreamReader input = new InputStreamReader(is);
                BufferedReader buffreader = new BufferedReader(input);

                String line;

                // read every line of the file into the line-variable, on line at the time
                while (( line = buffreader.readLine()) != null) {
                    script.append(line);
                    script.append("\r\n");
                }

                // close the file again       
                is.close();
            }
            
        } catch (Exception e) {
        }
        
    	// Caller scripts follow the asset script, one per line; null adds nothing.
    	if(pScriptInternal != null){
	        	                             
	        for (String scripts : pScriptInternal) 
	        {
	        	script.append(scripts);
	        	script.append("\r\n");
	        }
        }   	

    	// All script text goes into one inline script element.
    	String usarLabelJS = "<script type=\"text/javascript\">"+  script.toString() + "</script>";
    	
    	// The match is case-sensitive and replaces every occurrence: only uppercase closing body
    	// tags get the script, and HTML with a lowercase tag comes back unchanged.
    	pHtml = pHtml.replace("</BODY>",  usarLabelJS + "</BODY>");    	
    		
        return pHtml;
        
    }
    
    public Intent getDefaultViewIntent(Uri file)
    {
        PackageManager pm = mActivity.getPackageManager();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // The MIME type is looked up from the extension of the URI path's last segment, so
        // report.pdf maps to application/pdf when the platform table knows it.
        intent.setDataAndType(file,getMimeType(new File(file.getPath()).getName()));
        List<ResolveInfo> list = pm.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        // Null when no installed activity resolves the view intent.
        if (list.size() > 0)
            return intent;
        return null;
    }
	
    public String getMimeType(String fileName)
    {
        String type = "*/*";
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);

        if (extension.length() > 0)
        {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

            if (type == null)
                type = "*/*";
        }

        return type;
    }
    
    public String IntroducirCSS(String pHtml,List<String> pCSS){
    	
    	StringBuilder estilo = new StringBuilder();
    	if(pCSS != null){
	        	                             
	        for (String line : pCSS) 
	        {
	        	estilo.append(line);
	        	estilo.append("\r\n");
	        }
	        
        }
    	
    	// Lines go right after both lowercase and uppercase head tags; mixed-case tags are missed,
    	// and a document holding both forms gets the block twice.
    	pHtml = pHtml.replace("<head>", "<head>"+estilo.toString());
    	pHtml = pHtml.replace("<HEAD>", "<HEAD>"+estilo.toString());
    	
    	return pHtml;
    	 
    }
        
    public String IntroducirSTYLE(String pHtml,List<String> pSTYLE){
     	
    	StringBuilder Style = new StringBuilder();
    	if(pSTYLE != null){
	        	                             
	        for (String line : pSTYLE) 
	        {
	        	Style.append(line);
	        	Style.append("\r\n");
		     }
	       }
    	
    	// Rules go before every lowercase closing style tag, landing inside each existing style
    	// element; without one the HTML comes back unchanged.
    	pHtml = pHtml.replace("</style>",  Style.toString() + "</style>");
    	
    	return pHtml; 
    }
    
    public void copyDirectory(File sourceLocation , File targetLocation) throws IOException {

        // Recurses through directories, creating each target folder, and copies files byte for
        // byte, overwriting existing targets.
        if (sourceLocation.isDirectory()) {
            if (!targetLocation.exists()) {
                if(!targetLocation.mkdirs())
                throw new IOException("Cannot create dir " + targetLocation.getAbsolutePath());
            }

            String[] children = sourceLocation.list();
            for (int i=0; i<children.length; i++) {
                copyDirectory(new File(sourceLocation, children[i]),
                        new File(targetLocation, children[i]));
            }
        } else {
            // make sure the directory we plan to store the recording in exists
            File directory = targetLocation.getParentFile();
            // A missing parent is created first, so a single file can be copied to a new nested
            // path.
            if (directory != null && !directory.exists() && !directory.mkdirs()) {
                throw new IOException("Cannot create dir " + directory.getAbsolutePath());
            }

            InputStream in = new FileInputStream(sourceLocation);
            OutputStream out = new FileOutputStream(targetLocation);

            // Copy the bits from input stream to output stream
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
        }
   }

    public void CopiarArchivosIniciales(String pFolder){
    	
    	File ruta = mActivity.getExternalFilesDir(null);
    	
    	
		if (ruta == null) {
			ruta = mActivity.getFilesDir();
		
		} 

    	File directorioBase = new File(ruta+"/"+pFolder);
    	
		
		if (!directorioBase.exists())
		{
			directorioBase.mkdirs();	
		}
		
		// Get the application's assets
	    AssetManager am = mActivity.getAssets();
	    String[] files = null;
	    try {
	        files = am.list(pFolder);
	    } catch (IOException e) {
	        Log.e("tag", "Failed to get asset file list.", e);
	    }
	    for(String filename : files) {
	        InputStream in = null;
	        OutputStream out = null;
	        // Each file gets its own try, so one logged IOException does not stop the remaining
	        // files.
	        try {
	          in = am.open(pFolder+"/"+filename);
	          File outFile = new File(directorioBase, filename);
	          out = new FileOutputStream(outFile);
	          copyFile(in, out);
	          in.close();
	          in = null;
	          out.flush();
	          out.close();
	          out = null;
	        } catch(IOException e) {
	            Log.e("tag", "Failed to copy asset file: " + filename, e);
	        }       
	    }
    }
    
	/**
	 * Metodo que copia los archivos iniciales en la ruta enviada..
	 */
	public void CopiarArchivos(){
        
		// Copies four asset folders in turn; a logged copy failure in one does not stop the next.
		this.CopiarArchivosIniciales("css");
        this.CopiarArchivosIniciales("fonts");
        this.CopiarArchivosIniciales("g");
        this.CopiarArchivosIniciales("instrucciones");		
        
	}

        /**
         * Verifica si la versión que viene como parámetro es mayor a la versión actual.
         * @param pVersionNueva
         * @return
         */
        public boolean VerificarVersionActual(String pVersionNueva)
        {
            boolean Esnueva = false;
            
            String versionactual = "";
            try {
            	// versionName of this installed package.
            	versionactual = mActivity.getPackageManager().getPackageInfo(mActivity.getApplicationContext().getPackageName(), 0 ).versionName;
            } catch (PackageManager.NameNotFoundException e) {
    			e.printStackTrace();
    		}
            
            // The parts between dots are compared in turn as numbers, a missing part counting as 0:
            // "2.0" is newer than "1.9.1". Any non-digit part throws NumberFormatException,
            // including an empty current version left by a failed lookup.
            String[] PartesNueva = pVersionNueva.split("\\.");
            String[] PartesActual = versionactual.split("\\.");
            for (int i = 0; i < Math.max(PartesNueva.length, PartesActual.length); i++) {
                long NumeroNueva = i < PartesNueva.length ? Long.parseLong(PartesNueva[i]) : 0;
                long NumeroActual = i < PartesActual.length ? Long.parseLong(PartesActual[i]) : 0;
                if (NumeroNueva != NumeroActual) {
                    // The first differing part decides; equal versions such as 1.0 against 1 run
                    // through the loop and return false.
                    Esnueva = NumeroNueva > NumeroActual;
                    break;
                }
            }
            
            return Esnueva;
        }
        
	/**
	 * Metodo que verifica la existencia de un directorio solicitado.
	 * @param pDirectory
	 * @param pExtension
	 * @return
	 */
	public boolean VerificarExistenciaArchivo(String pDirectory,
			String pExtension) {
		
		boolean existefolder = false;
		File directorio = new File(pDirectory+"/"+pExtension);
		// True only when pDirectory joined with pExtension is an existing directory holding at
		// least one entry; an empty folder or a plain file gives false, and the short-circuit
		// keeps listFiles off non-directories.
		if (directorio.exists() && directorio.isDirectory() && directorio.listFiles().length>0)
		{
			existefolder = true;
		}
		return existefolder;
	}

	/**
	 * Metodo que verifica la existencia de un archivo en una ruta especifica.
	 * @param pDirectory
	 * @return
	 */
	public boolean VerificarExistenciaArchivoUnico(String pDirectory) {
		
		boolean existefile = false;
		File directorio = new File(pDirectory);
		// True for any existing entry, file or directory.
		if (directorio.exists()) 
		{
			existefile = true;
		}
		return existefile;
	}
        
        	/**
	 * Metodo que verifica si exite un DataBase en el sistema.
	 * @param pDBName
	 * @return
	 */
	public boolean VerificarExistenciaDataBase(String pDBName)
	{
		boolean existe = false;
		// Checks only the path getDatabasePath resolves; the database is not opened.
		String dbPath = mActivity.getDatabasePath(pDBName).getAbsolutePath();
		File file = new File(dbPath);
		if (file.exists()) 
		{
	        existe = true;
        }
		return existe;
		
	}
	
	/**
	 * Metodo que mover un archivo a un directorio especifico.
	 * @param pIDCapitulo
	 * @param pDirectorio
	 * @param pNombre
	 */
	public void MoverArchivoAssets(String pIDCapitulo,String pDirectorio,String pNombre)
	{

		// pIDCapitulo serves as a base path and pDirectorio as a subfolder under it; the asset
		// pNombre is copied there under the same name, and the bundled asset remains.
		File directorioDestino = new File(pIDCapitulo+"/"+pDirectorio);
		
		if (!directorioDestino.exists()) 
		{
			directorioDestino.mkdirs();	
		}
		
		// Get the application's assets
	    AssetManager am = mActivity.getAssets();
	    try 
	    {					
	    		InputStream is = am.open(pNombre);
			    File newFile = new File(pIDCapitulo+"/"+pDirectorio+"/"+pNombre);
			    OutputStream streamOut = new FileOutputStream(newFile);			
		       
	           //Copiar el archivo
		    	copyFile(is, streamOut);
		        
		        // Grants read and write access to all users, not only the owner; an IOException
		        // anywhere above is discarded by the empty catch.
		        if(newFile.exists()) {
		        	newFile.setReadable(true, false);				
		        	newFile.setWritable(true, false);
		        }
						
				//Cerrar los streams								
				is.close();
				streamOut.flush();
				streamOut.close();
			    } catch (IOException e) {
			    }
	}
	
	public String ObtenerAlmacenamientoInterno(){
	
		return mActivity.getFilesDir().getAbsolutePath();
	}
	
	public String ObtenerAlmacenamientoExterno(){
		
		// Same external-then-internal fallback as the file methods; the image helpers build their
		// g paths on it.
		File directorio = mActivity.getExternalFilesDir(null);
		
		if(directorio == null){
			directorio = mActivity.getFilesDir();
		}
		
		return directorio.getAbsolutePath();

	}
	
        public String ObtenerRutaArchivo(String pRuta, String pArchivo)
        {
            String Destino = "";
                    
            // Looks only in internal storage, unlike the methods that prefer external storage;
            // null when the file is absent.
            File directorio = this.mActivity.getFilesDir();
            File f = new File(directorio.getAbsolutePath() + "/" + pRuta +"/"+ pArchivo);
            
            if(!f.exists())
                Destino = null;
            else
                Destino = f.getPath();
            
            return Destino;
        }
        
        /**
         * Generador un numero aleatorio entre "e" y "s"
         * @param e min
         * @param s max
         * @return
         */
        public int ObtenerNumeroAleatorio(int e, int s) 
    {
		Random rand = new Random();
    	// Bound s - e + 1 makes both ends inclusive: e=3, s=5 gives bound 3, so 0 to 2 plus 3
    	// yields 3 to 5; s less than e makes the bound non-positive and nextInt throws
    	// IllegalArgumentException.
    	return rand.nextInt(s - e +1) + e;
    }

	/**
	 * Metodo que retorna una imagen noticia.
	 * @param pRuta
	 * @return
	 */
    public Bitmap ObtenerImagenNoticia(String pRuta)
    {     
            
        // Images live in the g folder of the base directory; null when the file is missing, and
        // decodeFile also returns null for data it cannot decode.
        String Carpeta = ObtenerAlmacenamientoExterno() + "/g/"+pRuta;
        File f = new File(Carpeta);

        if(f.exists())
            return BitmapFactory.decodeFile(Carpeta);

        return null;
    }
    
    /**
     * Metodo que verifica si una imagen existe.
     * @param pNombre
     * @return
     */
	public boolean VerificarImagenNoticia(String pNombre)
    {        
		boolean existe = false;
        String Carpeta = ObtenerAlmacenamientoExterno() + "/g/"+pNombre;
        File f = new File(Carpeta);
        
        if(f.exists())
            existe = true;
        
        return existe;
    }  
    
    /**
     * Metodo que retorna la Ruta de una Imagen existente.
     * @param pNombre
     * @return
     */
    public String ObtenerRutaImagenNoticia(String pNombre)
    {        
		
        String Carpeta = ObtenerAlmacenamientoExterno() + "/g/"+pNombre;
        File f = new File(Carpeta);
        
        // Absolute path of the existing image, or null.
        if(f.exists())
            return f.getAbsolutePath();
        
        return null;
        
    }    
        /**
         * Metodo que guarda la imagen de la noticia en la carpeta "g" del almacenamiento.
         * @param pImageNew
         * @param pNombre
         */
        public void GuardarImagenNoticia(String pNombre,Bitmap pImageNew)
        {
        	
			OutputStream streamOut = null;			
        	String Carpeta = ObtenerAlmacenamientoExterno() + "/g";
        	File directorioBase = new File(Carpeta);
			if (!directorioBase.exists())
			{
				directorioBase.mkdirs();	
			}
                
	        boolean existefile = false;
	        File directorio = new File(Carpeta,pNombre);
	        if (directorio.exists()) {
	        	existefile = true;
	        }
	        // An existing image of the same name is kept; the bitmap is written only when no file
	        // exists yet.
	        if(!existefile)
	        {
	        	File newFile = new File(Carpeta,pNombre);
		        try{							    
			        streamOut = new FileOutputStream(newFile);
			        
			        // Always JPEG at quality 100, whatever extension pNombre carries; any
			        // exception is only printed.
			        pImageNew.compress(Bitmap.CompressFormat.JPEG, 100, streamOut);			        
			       
			        streamOut.flush();
			        streamOut.close();
		        }catch (Exception e) {
		            e.printStackTrace();
		        }                		
	        }
        }
        
        /**
         * Retorna la Ip Local.
         * @return
         */
        public String getLocalIpAddress() {
        	try {
        	// Returns the first non-loopback address in the enumeration order of interfaces and
        	// their addresses, which may be IPv6; null when none exists or enumeration fails.
        	for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
        	NetworkInterface intf = en.nextElement();
        	for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
        	InetAddress inetAddress = enumIpAddr.nextElement();
        	if (!inetAddress.isLoopbackAddress()) {
        		String ip = inetAddress.getHostAddress();
        	    Log.i("IP", "***** IP="+ip);
        	    return ip;
        	}
        	}
        	}
        	} catch (SocketException ex) {
        		Log.e("IP", ex.toString());
        	}
        	return null;

        } 
        
        /**
         * Retorna el Nombre del Dispositivo.
         * @return
         */
        public String ObtenerNombreDispositivo() {
        	// Spaces become underscores and device and model are joined by one, then cut to 30
        	// characters; device abc and model X 1 give abc_X_1.
        	String Name = Build.DEVICE.replace(" ", "_") + "_" + Build.MODEL.replace(" ", "_");
        	if(Name.length()>30)
    			Name = Name.substring(0, 30);
        	return Name;        			 
        }
        
        /**
         * Retorna el Sistema Operativo.
         * @return
         */
        public String ObtenerSistemaOperativo() {
        	String Name = "Android";
        	try{
        		// Release x y gives Android_x_y; if building it throws, plain Android is returned.
        		Name = "Android" + "_" + Build.VERSION.RELEASE.replace(" ", "_");
        	}catch(Exception e){}
            return Name;          
    	}
      
}

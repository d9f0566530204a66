/*
 * Wraps HTTP calls for an Android activity through the Apache HttpClient API. It offers a GET that
 * returns the body as text, a short GET used as a connectivity probe, and a JSON POST whose reply
 * is either returned as text or written to a file. Each call builds its own client with its own
 * timeouts. The GET keeps the response headers in an instance field that getHeader scans, so
 * getHeader has data only after doInBackground has run on the same instance.
 */
package co.com.brarivia.communication.service;

import android.app.Activity;

import co.com.brarivia.util.Functions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class RestServices {

	/**
	 * Static, so it is shared by every instance; saveToDisk declares its own local stream of the
	 * same name and does not touch this field.
	 */
	static InputStream is = null;
	/**
	 * makeHttpRequestPostEntity writes its result here and returns it. Each request has its own, so
	 * requests running at once (the log upload beside a content update) keep their own replies.
	 */
	String jsonString = "";

	/**
	 * Kept for saveToDisk, which hands it to Functions to create the output file.
	 */
	private Activity mActivity= null;

	public RestServices(Activity pActivity) {
		mActivity = pActivity;
	}

	public Boolean RequestResult;

	/**
	 * Filled by doInBackground from the last GET response and null until then.
	 */
	private Header[] ResponseHeader = null;

	/**
	 * Exact, case-sensitive linear scan that returns the first matching header's value, or an
	 * empty string when no header matches.
	 */
	public String getHeader(String pHeaderName) {

		for (int i = 0; i < ResponseHeader.length; i++) {

			if (ResponseHeader[i].getName().equals(pHeaderName)) {
				return ResponseHeader[i].getValue();
			}
		}

		return "";
	}

	/**
	 * Reads the whole body into one UTF-8 string and closes the stream; a null entity gives an
	 * empty string.
	 */
	protected String getASCIIContent(HttpEntity entity)
			throws IllegalStateException, IOException {
		if (entity != null) {
			InputStream instream = entity.getContent();
			String result= IOUtils.toString(instream, HTTP.UTF_8);
			instream.close();
			return  result;
		}
		return "";
	}

	/**
	 * Copies the body in 1024-byte chunks to the file fileName + fileExtension and returns its
	 * absolute path, so ("documentos", ".zip") gives a path ending in documentos.zip. A failure
	 * while creating or writing the file is printed and yields an empty string, as does a null
	 * entity. The finally block closes both streams quietly whether or not the copy finished.
	 */
	protected String saveToDisk(HttpEntity entity, String fileName, String fileExtension)
			throws IllegalStateException, IOException {
		if (entity != null) {
			InputStream is = entity.getContent();
			byte[] bs = new byte[1024];
			Functions oFunctions= new Functions(mActivity);
			FileOutputStream outchannel = null;
			try {
				File oFile = oFunctions.CreateFile(fileName + fileExtension);
				outchannel = new FileOutputStream(oFile);
				Integer numBytes = 0;
				int read;
				while ((read = is.read(bs)) != -1) {
					numBytes++;
					outchannel.write(bs, 0, read);
				}
				is.close();
				outchannel.close();
				return oFile.getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				IOUtils.closeQuietly(outchannel);
				IOUtils.closeQuietly(is);
			}


		}
		return "";
	}

	/**
	 * GET on params[0] with 150000 ms (150 s) connect and read timeouts. With fewer than three
	 * params it returns the body as UTF-8 text, and with three or more it returns an empty string.
	 * Any failure returns the exception's localized message instead.
	 */
	public String doInBackground(String... params) {
		HttpParams httpParams = new BasicHttpParams();
	    	HttpConnectionParams.setConnectionTimeout(httpParams, 150000);
        
		HttpConnectionParams.setSoTimeout(httpParams, 150000);

		HttpClient client = new DefaultHttpClient(httpParams);
		HttpContext localContext = new BasicHttpContext();
		HttpGet httpGet = null;

		
		try 
		{
	            
			// para modo url
			URL url = new URL(params[0]);
			// The multi-argument URI constructor quotes characters that are illegal in a URI, so a
			// path such as /a b becomes /a%20b instead of making HttpGet reject it.
			URI uri = new URI(url.getProtocol(), url.getUserInfo(),
					url.getHost(), url.getPort(), url.getPath(),
					url.getQuery(), url.getRef());

			httpGet = new HttpGet(uri);

		} 
		catch (Exception e) {  }
		// If the URL could not be parsed, httpGet is still null here, so execute fails and control
		// reaches the catch below.
		try {
			HttpResponse response = client.execute(httpGet, localContext);
			HttpEntity entity = response.getEntity();
			ResponseHeader = response.getAllHeaders();
			String imeiE = getHeader("parametro_Header");

			

			if (imeiE.isEmpty())
				imeiE = "Unknown";

			Boolean isText = params.length >= 3;
			if (!isText)
				return getASCIIContent(entity);

		} 
		catch (Exception e) {
			return e.getLocalizedMessage();
		}

		return "";

	}

	 	    
	
	/**
	 * Connectivity probe: a GET with 5-second timeouts that returns true only when the reply has a
	 * body. A malformed URL, a timeout or an I/O error returns false, and the finally block shuts
	 * the connection manager down on every path.
	 */
	public boolean  GetInternetConection(String pPypeServerUrl) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		
		HttpClient client = new DefaultHttpClient(httpParams); 
		HttpContext localContext = new BasicHttpContext();
		HttpGet httpGet = null;

		
		try 
		{
	            			// para modo url
			URL url = new URL(pPypeServerUrl);
			URI uri = new URI(url.getProtocol(), url.getUserInfo(),
					url.getHost(), url.getPort(), url.getPath(),
					url.getQuery(), url.getRef());

			httpGet = new HttpGet(uri);
			HttpResponse response = client.execute(httpGet, localContext);
			
			HttpEntity entity = response.getEntity();
			return  entity!=null; 
			
			
		}
		catch (Exception e) { 
			return false;
		}
		finally {
			client.getConnectionManager().shutdown();
		}
   				
  	}
	

	
	/**
	 * POSTs pPostParameters as a UTF-8 JSON body with 15-second timeouts. The body text also picks
	 * how the reply is handled. On an encoding, protocol or I/O error the stack trace is printed
	 * and jsonString is returned as it stood.
	 */
	public String makeHttpRequestPostEntity(String url, String pPostParameters) {

		// make HTTP request
		try {
			HttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);

			HttpConnectionParams.setSoTimeout(httpParams, 15000);

			HttpClient client = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse;
			HttpPost httpPost = new HttpPost(url);

			StringEntity se;

			se = new StringEntity(pPostParameters, HTTP.UTF_8);
			se.setContentType("application/json");

			httpPost.setEntity(se);
			httpPost.addHeader("Accept", "application/json");
			httpResponse = client.execute(httpPost);

			HttpEntity entity = httpResponse.getEntity();
			
			// Checked first because "ObtenerNoticia" is a prefix of "ObtenerNoticias"; swapping
			// the branches would send list requests to the single-news branch.
			if (pPostParameters.contains("ObtenerNoticias")){
				String fileExtension=".zip";
				String contentType = "text/plain";
				if (entity.getContentType()!=null)
					contentType=entity.getContentType().getValue();

				// The content type picks the outcome. Plain text means nothing new and yields
				// {"ZipHtml":"Actualizado"}. An octet-stream body is returned as text. Anything
				// else is saved as documentos.zip and yields {"ZipHtml":"Nuevo"}, or {"ZipHtml":""}
				// if the save fails. A response with no content type defaults to plain.
				if (contentType.contains("plain")){
					// The template holds only one x, so replace fills exactly the value slot.
					jsonString = "{\"ZipHtml\":\"x\"}";
					jsonString=jsonString.replace("x", "Actualizado");
				} else if (contentType.contains("octet-stream")) {
					jsonString=EntityUtils.toString(entity,"UTF-8");
				} else{
					String savedPath = saveToDisk(entity, "documentos",fileExtension);
					jsonString = "{\"ZipHtml\":\"x\"}";
					jsonString=jsonString.replace("x", savedPath.isEmpty() ? "" : "Nuevo");
				}
			}else if (pPostParameters.contains("ObtenerNoticia")){
				String fileExtension=".htm";
				JSONObject jsonObject;
				try {
					// The request body is parsed to read IdNoticia, which names the saved page:
					// IdNoticia "42" saves 42.htm and yields {"RutaHtml":"<absolute path>"}. A
					// missing key or an unparsable body prints the stack trace and leaves
					// jsonString unchanged.
					jsonObject= new JSONObject(pPostParameters);
					String fileName=jsonObject.getString("IdNoticia");				
					jsonString = "{\"RutaHtml\":\"x\"}";
					jsonString = jsonString.replace("x", saveToDisk(entity, fileName, fileExtension));		
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
			else{
				jsonString=EntityUtils.toString(entity,"UTF-8");
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return jsonString;

	}

}

package co.com.brarivia.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip archive, folders included, so that its files keep their relative paths under the
 * destination.
 */
public class Ziper {

	/**
	 * Extracts every entry of pRutaZip into pDestino/pCarpeta (pCarpeta may be ""), creating the
	 * folders as needed and replacing files of the same name.
	 */
	public void DescomprimirAll(String pRutaZip, String pCarpeta, String pDestino) throws IOException {
		File destino = new File(pDestino, pCarpeta);
		ZipFile zip = new ZipFile(pRutaZip);
		try {
			Enumeration<? extends ZipEntry> entradas = zip.entries();
			byte[] buffer = new byte[8192];
			String base = destino.getCanonicalPath() + File.separator;
			while (entradas.hasMoreElements()) {
				ZipEntry entrada = entradas.nextElement();
				File archivo = new File(destino, entrada.getName());
				if (!(archivo.getCanonicalPath() + File.separator).startsWith(base)) {
					throw new IOException("Entrada fuera del destino: " + entrada.getName());
				}
				if (entrada.isDirectory()) {
					archivo.mkdirs();
					continue;
				}
				archivo.getParentFile().mkdirs();
				InputStream in = zip.getInputStream(entrada);
				OutputStream out = new FileOutputStream(archivo);
				try {
					int leidos;
					while ((leidos = in.read(buffer)) != -1) {
						out.write(buffer, 0, leidos);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}
}

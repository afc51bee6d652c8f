/*
 * Receives a multipart upload of a PDF and stores it in the web application's doc folder after
 * checking the sender's credentials. doPost reads the fields in one pass: the file part, login,
 * password, and section and language, which form the stored name. checkLogin validates the
 * credentials through the user DAO and the group's upload right. A previous file with the same
 * name is renamed before the new one is written, and the result is returned as a short plain-text
 * message.
 */
package fr.milavan.server;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.UserDAO;
import fr.milavan.server.entity.User;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;

/**
 * Servlet à la disposition des utilisateurs afin de pouvoir envoyer un pdf sur
 * le serveur. Une vérification est faite au préalable le login / mot de passe
 * courant.
 * 
 */
public class UploadPDFServlet extends HttpServlet {

	@Override
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		// Uploaded parts are held by a disk-backed factory, so large files need not stay in
		// memory.
		FileItemFactory factory = new DiskFileItemFactory();
		ServletFileUpload upload = new ServletFileUpload(factory);

		try {
			List<FileItem> items = upload.parseRequest(request);
			System.out.println("items.size : " + items.size());
			Iterator<FileItem> iterator = items.iterator();
			// Empty defaults: missing login or password fields are checked as empty strings.
			String login = "", password = "";
			FileItem file = null;
			String pdfName = "";
			while (iterator.hasNext()) {
				FileItem item = iterator.next();
				if (item.getFieldName().equals("file")) {
					// Only a real file part named "file" is kept; a plain form field with that
					// name is ignored.
					if (!item.isFormField())
						file = item;
				} else if (item.getFieldName().equals("login")) {
					System.out.println("FieldName = login, value = "
							+ item.getString() + ", name = "
							+ item.getName());
					login = item.getString();
				} else if (item.getFieldName().equals("password")) {
					System.out.println("FieldName = password, Value = ***"
							+ ", name = "
							+ item.getName());
					password = item.getString();
				} else if (item.getFieldName().equals("section")) {
					System.out.println("FieldName = password, Value = "
							+ item.getString() + ", name = "
							+ item.getName());
					// Section is prepended and language appended, so the name is section followed
					// by language whatever the field order, e.g. "guide" and "fr" give
					// "guidefr.pdf".
					pdfName = item.getString() + pdfName;
				} else if (item.getFieldName().equals("language")) {
					System.out.println("FieldName = password, Value = "
							+ item.getString() + ", name = "
							+ item.getName());
					pdfName += item.getString();
				}
			}
			pdfName += ".pdf";
			// on ne garde que le nom du fichier, sans aucun répertoire
			pdfName = new File(pdfName).getName();
			boolean isGoodLogin = checkLogin(login, password);
			// Bad credentials give "No access rights !" even when a file was sent; valid
			// credentials without a file part give "Fail !".
			if (file != null && isGoodLogin) {
				String root = getServletContext().getRealPath("/doc");
				System.out.println("Fichier uploadé dans : " + root);
				File path = new File(root);
				if (!path.exists()) {
					path.mkdir();
				}
				
				File uploadedFile = new File(path + "/" + pdfName);
				// l'ancien fichier du même nom est conservé sous un autre nom
				if (uploadedFile.exists()) {
					// The existing file becomes "(name)_<milliseconds>.pdf" in the same folder, so
					// the upload does not overwrite it.
					uploadedFile.renameTo(new File(path + "/(" + pdfName + ")_" + System.currentTimeMillis()+".pdf"));
				}
				System.out.println(uploadedFile.getAbsolutePath());
				// Writes the kept part under the computed name; a write failure falls into the
				// generic catch and answers "Exception !".
				file.write(uploadedFile);
				response.getWriter().write("Upload success !");
			} else if (!isGoodLogin){
				response.getWriter().write("No access rights !");
			}
			else {
				response.getWriter().write("Fail !");
			}
				

		} catch (FileUploadException e) {
			e.printStackTrace();
			// Errors are reported in the response body as text, not as an HTTP error status.
			response.getWriter().write("FileUploadException !");
		} catch (Exception e) {
			e.printStackTrace();
			response.getWriter().write("Exception !");
		}

	}

	/**
	 * GET requests do nothing and get an empty response.
	 */
	@Override
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
	}

	/**
	 * Access is granted only when the user is found and the group's CrudUploadDoc value is 2, 3 or
	 * above 5; values 0, 1, 4 and 5 are refused.
	 */
	private boolean checkLogin(String login, String password) {
		UserDAO userDao = DAOFactory.getUserDAO();
		User u = userDao.checkWithEncryptedPaswword(login, password);

		if (u == null)
			return false;
		else if (u.getGroup().getCrudUploadDoc() == 2
				|| u.getGroup().getCrudUploadDoc() == 3
				|| u.getGroup().getCrudUploadDoc() > 5)
			return true;
		else
			return false;
	}
}

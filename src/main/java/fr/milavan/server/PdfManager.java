/*
 * Generates a PDF report for a closed message with iText and writes it into the web application's
 * pdf folder. getInstance creates the single instance, whose constructor resolves the pdf and csv
 * folders from the servlet context. createPdf builds the file name with getNamePdf, opens the
 * document, then adds a header (addTitle) and a one-column table (addContent) with the
 * description, every comment from oldest to newest and the closure row. longToTime formats each
 * timestamp in French. I/O and document errors are printed and turned into a false result.
 */
package fr.milavan.server;

import com.google.web.bindery.requestfactory.server.RequestFactoryServlet;
import java.awt.Color;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;

import fr.milavan.server.entity.Comment;
import fr.milavan.server.entity.Message;
import fr.milavan.server.entity.Type;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public final class PdfManager {
	/**
	 * Volatile so that the double-checked locking in getInstance never lets another thread see a
	 * partly built instance.
	 */
	private static volatile PdfManager instance = null;
	/**
	 * Static and shared by all callers; each path ends with File.separator so file names can be
	 * appended directly.
	 */
	private static String fullPathPDF, fullPathCSV;

	/**
	 * Constructeur entièrement 'private' afin d'empêcher toute instanciation
	 * directe !
	 */
	private PdfManager() {
		// Reads the servlet context that RequestFactoryServlet holds for the current thread, so
		// the first getInstance call must run on a request thread served by that servlet.
		fullPathPDF = RequestFactoryServlet.getThreadLocalServletContext()
				.getRealPath(File.separator + "pdf") + File.separator;
		fullPathCSV = RequestFactoryServlet.getThreadLocalServletContext()
				.getRealPath(File.separator + "csv") + File.separator;
	}

	/**
	 * Méthode statique permettant d'initialiser et de récupérer l'instance
	 * unique du singleton dans lequel autoriser l'accès.
	 * 
	 * @return PdfManager
	 */
	public static final PdfManager getInstance() {
		// The first check skips the lock once the instance exists; the second, inside the lock,
		// stops two threads that both saw null from each building one.
		if (instance == null) {
			synchronized (PdfManager.class) {
				if (instance == null) {
					instance = new PdfManager();
				}
			}
		}
		return instance;
	}

	public String getFullPathPDF() {
		if (fullPathPDF == null)
			fullPathPDF = RequestFactoryServlet
					.getThreadLocalServletContext().getRealPath(
							File.separator + "pdf")
					+ File.separator;
		System.out.println("fullPath for PDF : " + fullPathPDF);
		return fullPathPDF;
	}

	public String getFullPathCSV() {
		if (fullPathCSV == null)
			fullPathCSV = RequestFactoryServlet
					.getThreadLocalServletContext().getRealPath(
							File.separator + "csv")
					+ File.separator;
		System.out.println("fullPath for CSV : " + fullPathCSV);
		return fullPathCSV;
	}

	/**
	 * Nom du pdf du message ; DownloadPDF ne sert que ce nom pour ce message.
	 */
	public String getNamePdf(Message message) {
		// Message id and closure timestamp joined by a dash, e.g. id 42 and closure date 1000 give
		// "42-1000.pdf", so a message closed again gets a new file.
		return message.getId() + "-" + message.getClosureDate() + ".pdf";
	}

	/**
	 * Creation d'un pdf associé au message 'message'.
	 * 
	 * @param message
	 *            le message pour lequel on veut créer un pdf
	 * @return true si l'opération s'est bien déroulée. False sinon.
	 */
	public Boolean createPdf(Message message) {
		String namePdf = getNamePdf(message);
		// Start time, used only for the duration printed after success.
		long time = System.currentTimeMillis();
		FileOutputStream out = null;
		try {
			Document document = new Document();
			// Overwrites any existing file of the same name in the pdf folder.
			out = new FileOutputStream(fullPathPDF + namePdf);
			PdfWriter.getInstance(document, out);
			document.open();
			document.addTitle("Message #" + message.getId() + "-"
					+ message.getTitle());
			document.addSubject("Rapport d'intervention");
			document.addKeywords("Java, PDF, iText, GWT, Jaguards, Milavan");
			document.addAuthor(message.getNameCreator());
			document.addCreator("jaguards");

			addTitle(document, message);
			addContent(document, message);
			// Closing the document flushes the PDF content; the stream itself is closed in the
			// finally block.
			document.close();
		} catch (DocumentException e) {
			e.printStackTrace();
			// Failures are only printed and reported as false; the partly written file is left on
			// disk.
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// closed also when adding the title or the content fails
			IOUtils.closeQuietly(out);
		}
		// Elapsed milliseconds divided by 1000.0, e.g. 1250 ms prints "1.25sec !".
		System.out.println("Création du pdf dans " + fullPathPDF + namePdf
				+ " effectuée en " + ((System.currentTimeMillis() - time) / 1000.0)
				+ "sec !");
		return true;
	}

	private void addTitle(Document document, Message message)
			throws DocumentException, IOException {
		Paragraph title = new Paragraph();
		// The logo is read from the same pdf folder as the generated files.
		String imagePath = fullPathPDF + "logo.png";
		Image logoMilavan = null;
		try {
			logoMilavan = Image.getInstance(imagePath);
			title.add(logoMilavan);
		} catch (MalformedURLException e) {
			// Only a malformed path is tolerated here (the header is then built without the logo);
			// any other IOException from reading the image propagates and makes createPdf return
			// false.
			e.printStackTrace();
		}

		// Joins type names with ", " then drops the last two characters, e.g. "A, B, " becomes "A,
		// B".
		String types = "";
		for (Type t : message.getTypes()) {
			types += t.getName() + ", ";
		}
		types = types.substring(0, types.length() - 2);

		title.add(new Paragraph("Titre : " + message.getTitle()));
		title.add(new Paragraph("Message n° " + message.getId()));
		title.add(new Paragraph("Site : " + message.getSite().getName()));
		title.add(new Paragraph("Type : " + types));
		title.add(new Paragraph("PDF généré le "
				+ longToTime(System.currentTimeMillis())));
		// Four blank paragraphs separate the header from the table that addContent adds next.
		addEmptyLine(title, 4);

		document.add(title);
	}

	private void addContent(Document document, Message message)
			throws DocumentException {
		// Two separate Font objects so that setting the blue colour (used for the "who and when"
		// lines) does not affect the black one.
		Font fontBlue = FontFactory.getFont("Times-Roman", 12);
		fontBlue.setColor(new Color(67, 0, 153));
		Font fontBlack = FontFactory.getFont("Times-Roman", 12);
		fontBlack.setColor(Color.BLACK);

		// Each row is one cell holding a black text phrase and a blue author line; "<br/>" in
		// stored text becomes a newline.
		PdfPTable table = new PdfPTable(1);// 1 colonnes
		table.setWidthPercentage(100); // en % par rapport à la marge du
										// document

		Phrase description = new Phrase(message.getDescription().replace(
				"<br/>", "\n"));// 1ere ligne du tableau = description de la
								// creation du message
		Phrase saisiPar = new Phrase("Saisi par " + message.getNameCreator()
				+ "(" + message.getGroupCreator() + ") le "
				+ longToTime(message.getCreationDate()) + ".");

		description.setFont(fontBlack);
		saisiPar.setFont(fontBlue);

		PdfPCell cellDescription = new PdfPCell();
		cellDescription.addElement(description);
		cellDescription.addElement(saisiPar);
		table.addCell(cellDescription);

		// A copy is consumed row by row so that the message's own collection is left unchanged.
		Set<Comment> copyOfComments = new HashSet<Comment>(message.getComments());

		// les commentaires sont ajoutés du plus ancien au plus récent
		while (copyOfComments.size() > 0) {
			// Selection by repeated scan: each pass picks the comment with the smallest date,
			// keeping the first one met on ties, so n comments take n passes.
			Comment c = null;
			for (Comment comment : copyOfComments) {
				if (c == null)
					c = comment;
				else {
					if (c.getDate() > comment.getDate()) {
						c = comment;
					}
				}
			}
			// A comment without a type is a text comment; one with a type records a type added to
			// the message.
			Phrase comment;
			Phrase commentedBy;
			// dans le cas ou c'est une ligne de commentaire
			if (c.getType() == null) {
				comment = new Phrase(c.getDescription().replace("<br/>", "\n"));
				commentedBy = new Phrase("Commenté par " + c.getAuthor()
						+ " (" + c.getGroupName() + ") le "
						+ longToTime(c.getDate()) + ".");
			}
			// dans le cas ou c'est une ligne d'ajout de type
			else {
				comment = new Phrase("Type ajouté : " + c.getType().getName());
				commentedBy = new Phrase("Par " + c.getAuthor() + " ("
						+ c.getGroupName() + ") le " + longToTime(c.getDate())
						+ ".");
			}

			comment.setFont(fontBlack);
			commentedBy.setFont(fontBlue);

			PdfPCell cellComment = new PdfPCell();
			cellComment.addElement(comment);
			cellComment.addElement(commentedBy);
			table.addCell(cellComment);

			// Removing the chosen comment shrinks the set so the loop ends once every comment has
			// been written.
			copyOfComments.remove(c);
		}

		PdfPCell cellCommentClosure = new PdfPCell();

		Phrase commentClosure = null;
		// A missing closure comment is printed as "Aucun commentaire." instead.
		if (message.getCommentClosure() != null)
			commentClosure = new Phrase(message.getCommentClosure().replace(
					"<br/>", "\n"));
		else
			commentClosure = new Phrase("Aucun commentaire.");

		Phrase closedBy = new Phrase("Fermé par " + message.getNameCloser()
				+ "(" + message.getGroupCloser() + ") le "
				+ longToTime(message.getClosureDate()) + ".");

		commentClosure.setFont(fontBlack);
		closedBy.setFont(fontBlue);

		cellCommentClosure.addElement(commentClosure);
		cellCommentClosure.addElement(closedBy);
		table.addCell(cellCommentClosure);

		// 15 points of space separate the table from the header.
		table.setSpacingBefore(15);
		document.add(table);

	}

	private void addEmptyLine(Paragraph paragraph, int number) {
		// Each blank line is a paragraph holding one space.
		for (int i = 0; i < number; i++) {
			paragraph.add(new Paragraph(" "));
		}
	}

	/**
	 * Builds "dd <month name> yyyy à HH:mm:ss" in the JVM's default time zone.
	 */
	private String longToTime(long time) {
		String[] tabMonth = new String[] { "error Date", "janvier", "février",
				"mars", "avril", "mai", "juin", "juillet", "août", "septembre",
				"octobre", "novembre", "décembre" };
		String res = "";
		Date date = new Date(time);
		DateFormat fmt = new SimpleDateFormat("dd");
		res += fmt.format(date) + " ";
		fmt = new SimpleDateFormat("MM");
		// "MM" yields 01 to 12, so index 0 of tabMonth is never reached; e.g. "03" parses to 3 and
		// gives "mars".
		res += tabMonth[Integer.parseInt(fmt.format(date))] + " ";
		fmt = new SimpleDateFormat("yyyy à HH:mm:ss");
		res += fmt.format(date);
		return res;
	}
}

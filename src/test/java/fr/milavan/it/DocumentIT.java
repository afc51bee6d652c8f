/*
 * Checks in the browser that the Documents page links point to a PDF per locale, and that a PDF
 * uploaded on the manage-documents page is later served byte for byte through that link. Each test
 * opens the login page, signs in and waits for the main page before navigating. documentLink is
 * the shared step that opens the Documents page and reads one link's target.
 */
package fr.milavan.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

/** Jobs 14 and 15: the documents page links and the upload form of the admin documents page. */
public class DocumentIT extends BrowserSupport {

	/**
	 * Opens the Documents page on every call and waits for the named link to be visible, so the
	 * href is read from the current page after a locale change or an upload.
	 */
	private String documentLink(String text) {
		clickText("Documents");
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.linkText(text))).getAttribute("href");
	}

	@Test
	public void documentLinksFollowTheLocale() {
		openLoginPage();
		signIn("Admin", "*");
		waitMainPage();
		assertEquals(BASE + "doc/user_manual-fr_FR.pdf", documentLink("Manuel utilisateur"));
		assertEquals(BASE + "doc/security_guide-fr_FR.pdf", documentLink("Guide de sécurité"));

		// The locale parameter switches the interface to English; waiting for the password field
		// confirms the login page is shown before signing in again.
		driver.get(BASE + "?locale=en");
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("input[type=password]")));
		signIn("Admin", "*");
		waitMainPage();
		assertEquals(BASE + "doc/user_manual-en_US.pdf", documentLink("User manual"));
		assertEquals(BASE + "doc/service_request-en_US.pdf", documentLink("Service request"));
	}

	@Test
	public void uploadedPdfIsServedThroughTheDocumentsLink() throws Exception {
		// A minimal PDF-shaped body whose comment line holds a unique marker, so the byte
		// comparison below cannot pass on a file left by an earlier run.
		byte[] pdf = ("%PDF-1.4\n% " + unique("uitest ") + "\n%%EOF\n").getBytes(StandardCharsets.US_ASCII);
		Path file = Files.createTempFile("uitest", ".pdf");
		Files.write(file, pdf);
		openLoginPage(g -> g.setCrudUploadDoc(7));
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		clickText("Gérer les documents");
		new Select(driver.findElement(By.name("section"))).selectByVisibleText("Manuel utilisateur");
		new Select(driver.findElement(By.name("language"))).selectByVisibleText("Français");
		driver.findElement(By.name("file")).sendKeys(file.toString());
		driver.findElement(By.cssSelector("input[type=submit]")).click();
		wait.until(ExpectedConditions.textToBe(By.tagName("body"), "Upload success !"));

		openLoginPage();
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		// The link target is fetched outside the browser, and its whole body must equal the
		// uploaded bytes.
		try (InputStream in = new URL(documentLink("Manuel utilisateur")).openStream()) {
			assertArrayEquals(pdf, in.readAllBytes());
		}
	}

	/** The form shows only with the edit right (the servlet's own check is in ServletsIT). */
	@Test
	public void uploadFormNeedsTheEditRight() {
		openLoginPage(g -> g.setCrudUploadDoc(5));
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		clickText("Gérer les documents");
		// This waits for presence, not visibility, because the file field is in the page but must
		// be hidden with right 5.
		wait.until(ExpectedConditions.presenceOfElementLocated(By.name("file")));
		assertFalse(driver.findElement(By.name("file")).isDisplayed());
	}
}

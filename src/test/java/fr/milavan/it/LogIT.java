/*
 * Drives the logs page through the browser: paging 20 rows at a time with the « and » arrows, the
 * arrows stopping at the first and last page, and the CSV export. openLogsPage first fills the log
 * table through the DAO, then signs in and opens the page. waitPage, pageLabel and rows read the
 * "current/total" label and the highlighted rows that each test checks.
 */
package fr.milavan.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.LogDAO;
import fr.milavan.shared.Log;

/** Job 20: the logs page, 20 a page with previous/next, and the CSV export. */
public class LogIT extends BrowserSupport {

	/** Signs in (the demo right views the logs) and opens the logs page on at least 3 pages. */
	private void openLogsPage() {
		// Tops the table up to at least 41 entries, so 20 rows a page gives at least 3 pages (41
		// gives 20, 20 and 1); with 41 or more already present the loop adds nothing.
		LogDAO logs = DAOFactory.getLogDAO();
		for (int i = logs.getLogCount(); i < 41; i++) {
			Log log = new Log();
			log.setAction("CONNECTION");
			log.setDetail("filler");
			log.setLoginAuthor(LOGIN);
			logs.create(log);
		}
		// The timestamp is taken before signing in and is handed to waitLogged with the action,
		// author and result this sign-in should produce.
		long start = System.currentTimeMillis();
		openLoginPage(g -> { });
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		waitLogged("CONNECTION", LOGIN + " (" + GROUP + ")", "success", start);
		clickText("Journaux");
		waitPage("1/", 20);
	}

	private String pageLabel() {
		return driver.findElement(By.cssSelector(".gwt-InlineLabel")).getText();
	}

	private List<String> rows() {
		return driver.findElements(By.cssSelector(".highlight-background")).stream().map(WebElement::getText)
				.collect(Collectors.toList());
	}

	/**
	 * Polls until the label has the given prefix and exactly this many rows are shown; a prefix
	 * such as "1/" lets a caller wait before the total is known.
	 */
	private void waitPage(String label, int rows) {
		wait.until(d -> pageLabel().startsWith(label) && rows().size() == rows);
	}

	private WebElement button(String text) {
		return driver.findElement(By.xpath("//button[.='" + text + "']"));
	}

	@Test
	public void logsArePagedBy20WithPreviousAndNext() {
		openLogsPage();
		// Drops the leading "1/" to keep the total, e.g. "1/3" gives "3"; this works because the
		// first page number is a single digit.
		String nbPage = pageLabel().substring(2);
		List<String> first = rows();
		assertTrue(first.stream().anyMatch(r -> r.endsWith(LOGIN + " (" + GROUP + ") : success")));
		button("»").click();
		waitPage("2/" + nbPage, 20);
		assertNotEquals(first, rows());
		button("«").click();
		waitPage("1/" + nbPage, 20);
	}

	@Test
	public void paginationStopsAtFirstAndLastPage() {
		openLogsPage();
		int nbPage = Integer.parseInt(pageLabel().substring(2));
		assertTrue(button("«").getAttribute("class").contains("disabled"));
		// Clicking the disabled previous arrow must leave the label at page 1.
		button("«").click();
		assertEquals("1/" + nbPage, pageLabel());
		for (int page = 2; page <= nbPage; page++) {
			button("»").click();
			String label = page + "/" + nbPage;
			// The label is copied to an effectively final local so the lambda can use it; each
			// page must show its exact label and at least one row.
			wait.until(d -> pageLabel().equals(label) && !rows().isEmpty());
		}
		assertTrue(button("»").getAttribute("class").contains("disabled"));
		button("»").click();
		assertEquals(nbPage + "/" + nbPage, pageLabel());
		assertTrue(rows().size() <= 20);
	}

	@Test
	public void csvExportDownloadsEveryLog() throws Exception {
		openLogsPage();
		// Empties the download folder so the wait below can only find this export's file.
		for (File f : DOWNLOADS.listFiles())
			f.delete();
		// The count is read before exporting; logs written in the meantime can only add lines,
		// hence the >= check at the end.
		int count = DAOFactory.getLogDAO().getLogCount();
		clickText("CSV");
		File csv = wait.until(d -> {
			File[] files = DOWNLOADS.listFiles((dir, name) -> name.endsWith(".csv"));
			// A .crdownload file means Chromium is still writing, so the lambda returns null and
			// the wait keeps polling until exactly one non-empty .csv remains.
			boolean writing = DOWNLOADS.list((dir, name) -> name.endsWith(".crdownload")).length > 0;
			return files.length == 1 && !writing && files[0].length() > 0 ? files[0] : null;
		});
		List<String> lines = Files.readAllLines(csv.toPath(), StandardCharsets.ISO_8859_1);
		assertEquals("ID;Date;Action;Description;Author", lines.get(0));
		// One header line, then at least one line per log counted before the export.
		assertTrue(lines.size() - 1 >= count);
	}
}

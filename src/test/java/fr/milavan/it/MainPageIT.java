package fr.milavan.it;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.entity.Group;
import fr.milavan.server.entity.Message;
import fr.milavan.server.entity.Site;
import fr.milavan.server.entity.Type;
import fr.milavan.server.entity.User;

/**
 * The main page in headless Chromium (jobs 5 to 13) on data made for this run: site A holds 21 open and 11 closed
 * messages and is only read; site B is the one where messages are created, searched and closed.
 */
public class MainPageIT extends BrowserSupport {

	private static final String SFX = Long.toString(System.currentTimeMillis(), 36);
	private static final String SITE_A = "MA" + SFX, SITE_B = "MB" + SFX, TYPE = "MT" + SFX, TYPE2 = "MU" + SFX;
	private static final String LOGIN_A = "ma" + SFX, LOGIN_B = "mb" + SFX, LOGIN_V = "mv" + SFX, PASSWORD = "pw";
	private static final String GROUP_B = "MGB" + SFX, GROUP_V = "MGV" + SFX;
	/** In the title of one closed and one open message of site B, both by LOGIN_B. */
	private static final String WORD = "zq" + SFX;
	private static final String CLOSED_B = "Clos " + WORD, OPEN_B = "Ouvert " + WORD;
	private static final String PREVIOUS = "\u2039", NEXT = "\u203a", LAST = "\u00bb";

	@BeforeClass
	public static void createData() throws InterruptedException {
		for (String name : new String[] { SITE_A, SITE_B }) {
			Site site = new Site();
			site.setName(name);
			site.setEnabled(true);
			assertTrue(DAOFactory.getSiteDAO().create(site));
		}
		for (String name : new String[] { TYPE, TYPE2 }) {
			Type type = new Type();
			type.setName(name);
			type.setBgColor("#008080");
			type.setFgColor("white");
			type.setEnabled(true);
			assertTrue(DAOFactory.getTypeDAO().create(type));
		}
		createUser(LOGIN_A, "MGA" + SFX, SITE_A);
		createUser(LOGIN_B, GROUP_B, SITE_B);
		createUser(LOGIN_V, GROUP_V, SITE_A);
		// created one after the other, so the last one is the newest change / the newest closure
		for (int i = 0; i <= 20; i++) {
			createMessage(String.format("Liste %s %02d", SFX, i), SITE_A, LOGIN_A, false);
		}
		for (int i = 0; i <= 10; i++) {
			createMessage(String.format("Clos %s %02d", SFX, i), SITE_A, LOGIN_A, true);
		}
		createMessage(CLOSED_B, SITE_B, LOGIN_B, true);
		createMessage(OPEN_B, SITE_B, LOGIN_B, false);
	}

	/** A group with full message rights on the site and both types, and its user. */
	private static void createUser(String login, String groupName, String siteName) {
		Group group = new Group();
		group.setName(groupName);
		group.setCrudUser(7);
		group.setCrudMessage(7);
		group.setCrudGroup(1);
		group.setCrudSite(1);
		group.setCrudType(1);
		group.setCrudLog(1);
		group.setMail(groupName + "@mail.example");
		group.getSiteAllowed().add(DAOFactory.getSiteDAO().findByName(siteName));
		group.getTypeAllowed().add(DAOFactory.getTypeDAO().findByName(TYPE));
		group.getTypeAllowed().add(DAOFactory.getTypeDAO().findByName(TYPE2));
		assertTrue(DAOFactory.getGroupDAO().create(group));
		User user = new User();
		user.setLogin(login);
		user.setPassword(PASSWORD);
		user.setFirstName("Camille");
		user.setLastName("Nom" + login);
		user.setMail(login + "@mail.example");
		user.setEnabled(true);
		user.setGroup(DAOFactory.getGroupDAO().findByName(groupName));
		assertTrue(DAOFactory.getUserDAO().create(user));
	}

	/** Site and type are read again each time: saving a message through its cascade raises the type's version. */
	private static void createMessage(String title, String siteName, String login, boolean closed)
			throws InterruptedException {
		Message message = new Message();
		message.setTitle(title);
		message.setDescription("Description " + title);
		message.setSite(DAOFactory.getSiteDAO().findByName(siteName));
		message.getTypes().add(DAOFactory.getTypeDAO().findByName(TYPE));
		message.setNameCreator(login);
		message.setGroupCreator("G");
		message.setStatus(closed ? 0 : 1);
		if (closed) {
			message.setClosureDate(System.currentTimeMillis());
			message.setCommentClosure("Fin " + title);
			message.setNameCloser(login);
			message.setGroupCloser("G");
		}
		assertTrue(DAOFactory.getMessageDAO().create(message));
		Thread.sleep(3);
	}

	@Before
	public void ignoreStale() {
		wait.ignoring(StaleElementReferenceException.class);
	}

	/** Job 5 and the pagination bounds: 21 open messages, newest change first, 10 a page over 3 pages. */
	@Test
	public void openMessagesNewestFirstWithPagination() {
		signInAs(LOGIN_A);
		wait.until(ExpectedConditions.textToBe(badge("tab_openMessages"), "21"));
		waitForPage("tab_openMessages", "1", 10, "Liste " + SFX + " 20");
		assertTrue(titles("tab_openMessages").get(9).endsWith("Liste " + SFX + " 11"));
		turnPage("tab_openMessages", NEXT, "2", 10, "Liste " + SFX + " 10");
		turnPage("tab_openMessages", NEXT, "3", 1, "Liste " + SFX + " 00");
		turnPage("tab_openMessages", NEXT, "3", 1, "Liste " + SFX + " 00"); // stays on the last page
		turnPage("tab_openMessages", PREVIOUS, "2", 10, "Liste " + SFX + " 10");
		turnPage("tab_openMessages", "1", "1", 10, "Liste " + SFX + " 20");
		turnPage("tab_openMessages", PREVIOUS, "1", 10, "Liste " + SFX + " 20"); // stays on the first page
		turnPage("tab_openMessages", LAST, "3", 1, "Liste " + SFX + " 00");
	}

	/** Job 10: 11 closed messages, newest closure first, with their closing comment and PDF link, over 2 pages. */
	@Test
	public void closedMessagesWithPagination() {
		signInAs(LOGIN_A);
		tab("tab_closedMessages");
		wait.until(ExpectedConditions.textToBe(badge("tab_closedMessages"), "11"));
		waitForPage("tab_closedMessages", "1", 10, "Clos " + SFX + " 10");
		WebElement card = card("tab_closedMessages", "Clos " + SFX + " 10");
		assertTrue(card.getText().contains("Fin Clos " + SFX + " 10"));
		assertEquals(1, card.findElements(By.linkText("Télécharger le PDF")).size());
		turnPage("tab_closedMessages", LAST, "2", 1, "Clos " + SFX + " 00");
		turnPage("tab_closedMessages", PREVIOUS, "1", 10, "Clos " + SFX + " 10");
	}

	/** Job 6's refusals, in the order the form checks them, and the remaining characters counting down. */
	@Test
	public void createMessageRefusesMissingAndTooLongFields() {
		signInAs(LOGIN_B);
		tab("tab_createMessage");
		WebElement title = driver.findElement(By.cssSelector("#tab_createMessage input[type=text]"));
		WebElement description = driver.findElement(By.cssSelector("#tab_createMessage textarea"));
		List<WebElement> remaining = driver.findElements(By.cssSelector("#tab_createMessage .muted"));
		WebElement create = driver.findElement(By.cssSelector("#tab_createMessage button"));
		assertEquals("Caractères restants : 255", remaining.get(0).getText());
		assertEquals("Caractères restants : 2500", remaining.get(1).getText());
		create.click();
		assertEquals("Veuillez saisir un titre.", acceptAlert());
		title.sendKeys("Titre");
		assertEquals("Caractères restants : 250", remaining.get(0).getText());
		setLongText(title, 256);
		assertEquals("Caractères restants : -1", remaining.get(0).getText());
		create.click();
		assertEquals("Veuillez saisir un titre plus court.", acceptAlert());
		title.clear();
		title.sendKeys("Titre");
		create.click();
		assertEquals("Veuillez saisir une description.", acceptAlert());
		setLongText(description, 2501);
		assertEquals("Caractères restants : -1", remaining.get(1).getText());
		create.click();
		assertEquals("Veuillez saisir une description plus courte.", acceptAlert());
		description.clear();
		description.sendKeys("Description");
		create.click();
		assertEquals("Veuillez choisir un site.", acceptAlert());
		new Select(driver.findElements(By.cssSelector("#tab_createMessage select")).get(0)).selectByVisibleText(SITE_B);
		create.click();
		assertEquals("Veuillez choisir au moins un type.", acceptAlert());
	}

	/**
	 * Jobs 6 to 9 and 12 on one message: created, commented, given a second type, closed (the success alert comes
	 * only once its PDF is generated), then listed as closed with its PDF and no comment button.
	 */
	@Test
	public void createCommentAddTypeCloseAndDownloadPdf() throws IOException {
		String title = "Nouveau " + SFX + " " + System.nanoTime();
		signInAs(LOGIN_B);
		wait.until(d -> !d.findElement(badge("tab_openMessages")).getText().isEmpty());
		int nbOpen = Integer.parseInt(driver.findElement(badge("tab_openMessages")).getText());

		tab("tab_createMessage");
		driver.findElement(By.cssSelector("#tab_createMessage input[type=text]")).sendKeys(title);
		driver.findElement(By.cssSelector("#tab_createMessage textarea")).sendKeys("Fuite au niveau 2");
		List<WebElement> lists = driver.findElements(By.cssSelector("#tab_createMessage select"));
		new Select(lists.get(0)).selectByVisibleText(SITE_B);
		new Select(lists.get(1)).selectByVisibleText(TYPE);
		driver.findElement(By.cssSelector("#tab_createMessage button")).click();
		assertEquals("Le message a été créé.", acceptAlert());
		wait.until(ExpectedConditions.textToBe(badge("tab_openMessages"), String.valueOf(nbOpen + 1)));
		wait.until(d -> titles("tab_openMessages").stream().findFirst().orElse("").endsWith(title));

		WebElement form = actionForm(title, "Commenter");
		form.findElement(By.tagName("textarea")).sendKeys("Vu par la sécurité");
		form.findElement(By.tagName("button")).click();
		assertEquals("Le commentaire a été ajouté.", acceptAlert());
		WebElement toggle = wait.until(d -> card("tab_openMessages", title)
				.findElement(By.xpath(".//button[.='Afficher/masquer les commentaires (1)']")));
		toggle.click();
		assertTrue(card("tab_openMessages", title).getText().contains("Vu par la sécurité"));

		form = actionForm(title, "Ajouter un type");
		new Select(form.findElement(By.tagName("select"))).selectByVisibleText(TYPE2);
		form.findElement(By.tagName("button")).click();
		assertEquals("Le type a été ajouté.", acceptAlert());
		wait.until(d -> card("tab_openMessages", title)
				.findElement(By.xpath(".//span[contains(@class,'label') and .='" + TYPE2 + "']")).isDisplayed());

		form = actionForm(title, "Clôturer");
		form.findElement(By.tagName("textarea")).sendKeys("Réparé");
		form.findElement(By.tagName("button")).click();
		assertEquals("Le message a été clôturé.", acceptAlert());
		wait.until(ExpectedConditions.textToBe(badge("tab_openMessages"), String.valueOf(nbOpen)));
		tab("tab_closedMessages");
		WebElement closed = wait.until(d -> card("tab_closedMessages", title));
		assertTrue(closed.getText().contains("Clôturé par " + LOGIN_B));
		assertTrue(closed.getText().contains("Réparé"));
		assertTrue(closed.findElements(By.xpath(".//button[.='Commenter']")).isEmpty());
		String[] pdf = fetch(closed.findElement(By.linkText("Télécharger le PDF")).getAttribute("href"));
		assertEquals("application/pdf", pdf[0]);
		assertTrue(pdf[1].startsWith("%PDF"));
	}

	/**
	 * Job 11 and the login list of job 13: the words and author find the closed message only (not the open one with
	 * the same word), the CSV link exports it; another author finds nothing.
	 */
	@Test
	public void searchClosedMessagesAndExportCsv() throws IOException {
		signInAs(LOGIN_B);
		tab("tab_search");
		driver.findElement(By.cssSelector("#tab_search input[type=text]")).sendKeys(WORD);
		Select author = new Select(driver.findElements(By.cssSelector("#tab_search select")).get(2));
		wait.until(d -> author.getOptions().stream().anyMatch(o -> o.getText().equals(LOGIN_B)));
		author.selectByVisibleText(LOGIN_B);
		driver.findElement(By.cssSelector("#tab_search button")).click();
		wait.until(d -> !titles("tab_search").isEmpty());
		List<String> found = titles("tab_search");
		assertEquals(1, found.size());
		assertTrue(found.get(0).endsWith(CLOSED_B));

		String csv = fetch(driver.findElement(By.partialLinkText("CSV")).getAttribute("href"))[1];
		assertTrue(csv.contains(";" + CLOSED_B + ";0;"));
		assertFalse(csv.contains(OPEN_B));

		author.selectByVisibleText("Admin");
		driver.findElement(By.cssSelector("#tab_search button")).click();
		wait.until(ExpectedConditions.visibilityOfElementLocated(
				By.xpath("//div[@id='tab_search']//div[.='Messages : 0']")));
		assertTrue(titles("tab_search").isEmpty());
	}

	/** Job 13: the author's link opens the modal with the author's profile and group. */
	@Test
	public void authorProfileInModal() {
		signInAs(LOGIN_B);
		wait.until(d -> card("tab_openMessages", OPEN_B)).findElement(By.linkText(LOGIN_B)).click();
		WebElement modal = wait.until(ExpectedConditions.visibilityOfElementLocated(By.id("modal_profile")));
		wait.until(ExpectedConditions.textToBePresentInElement(modal, "Nom : Nom" + LOGIN_B));
		assertTrue(modal.getText().contains("Prénom : Camille"));
		assertTrue(modal.getText().contains("Mail : " + LOGIN_B + "@mail.example"));
		assertTrue(modal.getText().contains("Groupe : " + GROUP_B));
	}

	/**
	 * The group's message right decides: view only (1) lists without create tab nor actions; view and edit (3) gives
	 * the actions but no create tab; none (0) shows the insufficient rights alert and no message.
	 */
	@Test
	public void messageRightsDecideTheActions() {
		signInWithMessageRight(1);
		waitForPage("tab_openMessages", "1", 10, "Liste " + SFX + " 20");
		assertFalse(driver.findElement(By.cssSelector("a[href='#tab_createMessage']")).isDisplayed());
		assertTrue(driver.findElements(By.xpath("//div[@id='tab_openMessages']//button[.='Commenter' or .='Clôturer']"))
				.isEmpty());
		assertFalse(driver.findElement(By.xpath("//*[.=\"Droits d'accès insuffisants\"]")).isDisplayed());

		signInWithMessageRight(3);
		waitForPage("tab_openMessages", "1", 10, "Liste " + SFX + " 20");
		assertFalse(driver.findElement(By.cssSelector("a[href='#tab_createMessage']")).isDisplayed());
		assertEquals(10, driver.findElements(By.xpath("//div[@id='tab_openMessages']//button[.='Clôturer']")).size());

		signInWithMessageRight(0);
		assertTrue(driver.findElement(By.xpath("//*[.=\"Droits d'accès insuffisants\"]")).isDisplayed());
		assertTrue(titles("tab_openMessages").isEmpty());
		assertEquals("", driver.findElement(badge("tab_openMessages")).getText());
	}

	private void signInAs(String login) {
		openLoginPage();
		signInOnLoginPage(login);
	}

	private void signInOnLoginPage(String login) {
		signIn(login, PASSWORD);
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("a[href='#tab_openMessages']")));
	}

	/**
	 * Signs LOGIN_V in with this message right, set after the login page's demo reset went over the group (seen
	 * when the right it had before, 5, is back to 7).
	 */
	private void signInWithMessageRight(int crudMessage) {
		setMessageRight(5);
		openLoginPage();
		wait.until(d -> DAOFactory.getGroupDAO().findByName(GROUP_V).getCrudMessage() == 7);
		setMessageRight(crudMessage);
		signInOnLoginPage(LOGIN_V);
	}

	private static void setMessageRight(int crudMessage) {
		Group group = DAOFactory.getGroupDAO().findByName(GROUP_V);
		group.setCrudMessage(crudMessage);
		assertTrue(DAOFactory.getGroupDAO().update(group));
	}

	private By badge(String pane) {
		return By.cssSelector("a[href='#" + pane + "'] .badge");
	}

	private void tab(String pane) {
		driver.findElement(By.cssSelector("a[href='#" + pane + "']")).click();
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.id(pane)));
	}

	/** Titles ("#id title") of the message cards in a tab. */
	private List<String> titles(String pane) {
		List<String> titles = new ArrayList<String>();
		for (WebElement e : driver.findElements(By.cssSelector("#" + pane + " .title-light-silver"))) {
			titles.add(e.getText());
		}
		return titles;
	}

	private WebElement card(String pane, String title) {
		return driver.findElement(By.xpath("//div[@id='" + pane + "']//div[contains(@class,'bloc-info')]"
				+ "[.//div[contains(@class,'title-light-silver') and contains(.,'" + title + "')]]"));
	}

	/**
	 * Clicks a pagination button of the tab, then waits for the list to be drawn again (every button fetches a page,
	 * even one that stays) and for the page it should show.
	 */
	private void turnPage(String pane, String button, String page, int nbCards, String firstTitle) {
		WebElement shown = driver.findElement(By.cssSelector("#" + pane + " .title-light-silver"));
		driver.findElement(By.xpath("//div[@id='" + pane + "']//div[contains(@class,'btn-group')]/button[.='"
				+ button + "']")).click();
		wait.until(ExpectedConditions.stalenessOf(shown));
		waitForPage(pane, page, nbCards, firstTitle);
	}

	private void waitForPage(String pane, String page, int nbCards, String firstTitle) {
		wait.until(ExpectedConditions.textToBe(By.cssSelector("#" + pane + " .btn-group .active"), page));
		wait.until(d -> {
			List<String> titles = titles(pane);
			return titles.size() == nbCards && titles.get(0).endsWith(firstTitle);
		});
	}

	/** Opens one action form of the open message (comment, add type, close): its field and validate button. */
	private WebElement actionForm(String title, String action) {
		wait.until(d -> card("tab_openMessages", title).findElement(By.xpath(".//button[.='" + action + "']")))
				.click();
		return card("tab_openMessages", title).findElement(By.xpath(".//div[contains(@class,'padding-top-10')"
				+ " and not(contains(@style,'display: none'))][button[.='Valider']]"));
	}

	/** Sets a text of this length through the DOM, then types its last character so the page sees a key up. */
	private void setLongText(WebElement field, int length) {
		((JavascriptExecutor) driver).executeScript("arguments[0].value = arguments[1];", field,
				"x".repeat(length - 1));
		field.sendKeys("x");
	}

	/** Content type and body of a GET. */
	private static String[] fetch(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		return new String[] { c.getContentType(), new String(c.getInputStream().readAllBytes(), UTF_8) };
	}
}

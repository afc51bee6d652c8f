package fr.milavan.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.Keys;
import org.openqa.selenium.SearchContext;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.TimeoutException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.entity.Group;
import fr.milavan.server.entity.Site;
import fr.milavan.server.entity.User;

/**
 * The profiles page (job 16) in headless Chromium. The signed-in group has full rights on profiles, as the demo reset
 * gives every group. Profiles are listed by login, 3 a page.
 */
public class ProfilesIT extends BrowserSupport {

	private static final String SFX = Long.toString(System.currentTimeMillis(), 36);
	private static final String GROUP = "UPG" + SFX, GROUP2 = "UPH" + SFX, SITE = "UPS" + SFX;
	/** Logins made here come first in the list, the newest first, so their cards are on the first page. */
	private static final String FIRST = "0" + Long.toString(Long.MAX_VALUE - System.currentTimeMillis(), 36);
	/** Made here: it signs in, its login is taken, its card is only edited to be refused. */
	private static final String TAKEN = FIRST + "p";
	private static final String PREVIOUS = "\u2039", NEXT = "\u203a", LAST = "\u00bb";
	/** The login check's answer, beside the login box of the add dialog. */
	private static final By AVAILABILITY = By.xpath("//div[@id='modal_addUser']//input[@type='text']/following-sibling::span");

	@BeforeClass
	public static void createData() {
		Site site = new Site();
		site.setName(SITE);
		site.setEnabled(true);
		assertTrue(DAOFactory.getSiteDAO().create(site));
		for (String name : new String[] { GROUP, GROUP2 }) {
			Group group = new Group();
			group.setName(name);
			group.setMail(name + "@mail.example");
			group.setCrudUser(7);
			assertTrue(DAOFactory.getGroupDAO().create(group));
		}
		User user = new User();
		user.setLogin(TAKEN);
		user.setPassword("pw");
		user.setFirstName("Camille");
		user.setLastName("Pris");
		user.setMail(TAKEN + "@mail.example");
		user.setEnabled(true);
		user.setGroup(DAOFactory.getGroupDAO().findByName(GROUP));
		assertTrue(DAOFactory.getUserDAO().create(user));
	}

	@Before
	public void ignoreStaleAndPollOften() {
		wait.ignoring(StaleElementReferenceException.class).pollingEvery(Duration.ofMillis(100));
	}

	/** Job 16: paging, then a profile created, updated, given a new password that signs it in. */
	@Test
	public void pageThroughCreateUpdateAndChangePassword() {
		int pages = openProfiles();
		assertTrue(pages >= 3);
		assertTrue(button(driver, PREVIOUS).getAttribute("class").contains("disabled"));
		turnPage(NEXT, 2, pages);
		turnPage(LAST, pages, pages);
		assertTrue(button(driver, NEXT).getAttribute("class").contains("disabled"));
		turnPage(PREVIOUS, pages - 1, pages);
		new Select(pageBox()).selectByVisibleText("1");
		waitForPage(1, pages);

		String login = FIRST + "q";
		WebElement dialog = openCreateDialog();
		String[] values = { login, "pw1", "pw1", "Camille", "Durand", login + "@mail.example" };
		for (int i = 0; i < values.length; i++) {
			type(dialog, i, values[i]);
		}
		wait.until(ExpectedConditions.textToBe(AVAILABILITY, "Identifiant disponible"));
		new Select(dialog.findElements(By.tagName("select")).get(0)).selectByVisibleText(GROUP);
		new Select(dialog.findElements(By.tagName("select")).get(1)).selectByVisibleText(SITE);
		button(dialog, "Valider").click();
		assertEquals("Le profil a été créé.", acceptAlert());
		User user = DAOFactory.getUserDAO().findByLogin(login);
		assertEquals("Durand", user.getLastName());
		assertEquals(GROUP, user.getGroup().getName());
		assertEquals(SITE, user.getSiteAllowed().iterator().next().getName());
		assertNotNull(DAOFactory.getUserDAO().check(login, "pw1"));

		WebElement card = card(login);
		WebElement firstName = card.findElement(By.cssSelector("input[type=text]"));
		firstName.clear();
		firstName.sendKeys("Dominique");
		new Select(card.findElement(By.tagName("select"))).selectByVisibleText(GROUP2);
		button(card, "Mettre à jour").click();
		assertEquals("Le profil a été mis à jour.", acceptAlert());
		user = DAOFactory.getUserDAO().findByLogin(login);
		assertEquals("Dominique", user.getFirstName());
		assertEquals(GROUP2, user.getGroup().getName());
		assertNotNull(DAOFactory.getUserDAO().check(login, "pw1")); // the update keeps the password

		card = card(login);
		List<WebElement> passwords = card.findElements(By.cssSelector("input[type=password]"));
		passwords.get(0).sendKeys("pw2");
		passwords.get(1).sendKeys("pw2");
		button(card, "Changer le mot de passe").click();
		assertEquals("Le profil a été mis à jour.", acceptAlert());
		clickText("(" + TAKEN + ") Déconnexion");
		// the login page is back (the cards also have password boxes)
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//button[normalize-space()='Connexion']")));
		signIn(login, "pw2");
		byText("(" + login + ") Déconnexion");
	}

	/** The add dialog refuses each empty field and different passwords in turn, then reports a taken login. */
	@Test
	public void createRefusesEmptyFieldsDifferentPasswordsAndTakenLogin() {
		openProfiles();
		String login = "ur" + SFX;
		// all empty, then set one field after the other (login, password, repeated password, first name, last name)
		int[] fields = { 0, 1, 2, 2, 3, 4 };
		String[] values = { login, "a", "b", "a", "Camille", "Durand" };
		String[] alerts = { "Veuillez saisir un identifiant.", "Veuillez saisir un mot de passe.",
				"Veuillez répéter le mot de passe.", "Les mots de passe sont différents.",
				"Veuillez saisir un prénom.", "Veuillez saisir un nom.", "Veuillez saisir une adresse mail." };
		WebElement dialog;
		for (int i = 0; i < alerts.length; i++) {
			dialog = openCreateDialog();
			if (i > 0) {
				type(dialog, fields[i - 1], values[i - 1]);
			}
			button(dialog, "Valider").click();
			assertEquals(alerts[i], acceptAlert());
		}
		assertNull(DAOFactory.getUserDAO().findByLogin(login));

		dialog = openCreateDialog();
		type(dialog, 0, TAKEN);
		type(dialog, 5, login + "@mail.example");
		wait.until(ExpectedConditions.textToBe(AVAILABILITY, "Identifiant déjà pris"));
		button(dialog, "Valider").click();
		assertEquals("La création du profil a échoué.", acceptAlert());
		assertEquals("Camille", DAOFactory.getUserDAO().findByLogin(TAKEN).getFirstName());
	}

	/** A card refuses an update with an empty field and a change to different passwords. */
	@Test
	public void cardRefusesEmptyFieldAndDifferentPasswords() {
		openProfiles();
		WebElement card = card(TAKEN);
		card.findElements(By.cssSelector("input[type=text]")).get(2).clear();
		button(card, "Mettre à jour").click();
		assertEquals("Veuillez saisir une adresse mail.", acceptAlert());
		List<WebElement> passwords = card.findElements(By.cssSelector("input[type=password]"));
		passwords.get(0).sendKeys("a");
		passwords.get(1).sendKeys("b");
		button(card, "Changer le mot de passe").click();
		assertEquals("Les mots de passe sont différents.", acceptAlert());
		assertEquals(TAKEN + "@mail.example", DAOFactory.getUserDAO().findByLogin(TAKEN).getMail());
		assertNotNull(DAOFactory.getUserDAO().check(TAKEN, "pw"));
	}

	/** Signs in, opens the page and waits for its first page; gives the number of pages. */
	private int openProfiles() {
		openLoginPage();
		noAnimations();
		signIn(TAKEN, "pw");
		byText("(" + TAKEN + ") Déconnexion");
		driver.findElement(By.xpath("//ul[contains(@class,'nav')]//a[normalize-space()='Profils']")).click();
		waitForPage(1, pages());
		return pages();
	}

	private static int pages() {
		return (DAOFactory.getUserDAO().getUserCount() + 2) / 3;
	}

	private void turnPage(String button, int page, int pages) {
		button(driver, button).click();
		waitForPage(page, pages);
	}

	/** Waits for this page number of that many, showing the profiles that the database lists there. */
	private void waitForPage(int page, int pages) {
		List<String> expected = new ArrayList<String>();
		for (User user : DAOFactory.getUserDAO().findUser((page - 1) * 3, 3)) {
			expected.add(user.getLogin());
		}
		String shown = page + "/" + pages + " " + expected;
		try {
			wait.until(d -> shown.equals(pageShown()));
		} catch (TimeoutException e) {
			assertEquals(shown, pageShown());
		}
	}

	/** The card of this login on the first page, once loaded. */
	private WebElement card(String login) {
		waitForPage(1, pages());
		for (WebElement card : driver.findElements(By.cssSelector(".bloc-info"))) {
			if (login(card).equals(login)) {
				return card;
			}
		}
		throw new AssertionError(login + " not on the first page");
	}

	/** The page number, the number of pages and the logins shown. */
	private String pageShown() {
		List<String> logins = new ArrayList<String>();
		for (WebElement card : driver.findElements(By.cssSelector(".bloc-info"))) {
			logins.add(login(card));
		}
		return new Select(pageBox()).getFirstSelectedOption().getText() + driver.findElement(
				By.xpath("//select[contains(@class,'input-mini')]/following-sibling::span")).getText() + " " + logins;
	}

	/** The card's title is the state label, then the login. */
	private String login(WebElement card) {
		String title = card.findElement(By.cssSelector(".title-light-silver")).getText();
		return title.substring(title.indexOf(' ') + 1);
	}

	private WebElement pageBox() {
		return driver.findElement(By.cssSelector("select.input-mini"));
	}

	private WebElement button(SearchContext in, String text) {
		return in.findElement(By.xpath(".//button[normalize-space()='" + text + "']"));
	}

	/** Bootstrap without animations: a dialog that still slides in can be clicked beside its button. */
	private void noAnimations() {
		((JavascriptExecutor) driver).executeScript("jQuery.support.transition = false; var s = document"
				+ ".createElement('style'); s.textContent = '.fade { transition: none !important; }';"
				+ " document.head.appendChild(s);");
	}

	/** Waits for any dialog to be gone, opens the add dialog and gives it. */
	private WebElement openCreateDialog() {
		wait.until(ExpectedConditions.invisibilityOfElementLocated(By.cssSelector(".modal-backdrop")));
		driver.findElement(By.cssSelector("a[href='#modal_addUser']")).click();
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.id("modal_addUser")));
	}

	/** Types in a field of the dialog: login, password, repeated password, first name, last name or mail. The login is
	 * pasted, then one key-up checks it: each key-up sends a check, and answers may come back out of order. */
	private void type(WebElement dialog, int field, String value) {
		List<WebElement> texts = dialog.findElements(By.cssSelector("input[type=text]"));
		List<WebElement> passwords = dialog.findElements(By.cssSelector("input[type=password]"));
		WebElement box = field == 0 ? texts.get(0) : field < 3 ? passwords.get(field - 1) : texts.get(field - 2);
		box.clear();
		if (field == 0) {
			((JavascriptExecutor) driver).executeScript("arguments[0].value = arguments[1];", box, value);
			box.sendKeys(Keys.END);
		} else {
			box.sendKeys(value);
		}
	}
}

package fr.milavan.it;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.SearchContext;
import org.openqa.selenium.StaleElementReferenceException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.Select;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.entity.Group;
import fr.milavan.server.entity.Site;
import fr.milavan.server.entity.Type;
import fr.milavan.server.entity.User;

/**
 * The access rights page (job 17) in headless Chromium. Rights are given in the order of the page's rows: profiles,
 * messages, groups, sites, types, logs, documents; each is create 4 + edit 2 + view 1.
 */
public class AccessRightsIT extends BrowserSupport {

	private static final String SFX = Long.toString(System.currentTimeMillis(), 36);
	private static final String SITE = "RS" + SFX, TYPE = "RT" + SFX, GROUP = "RA" + SFX, LOGIN = "ra" + SFX;
	/** The signed-in group may create groups; its documents right (5) is one that the demo reset keeps. */
	private static final int[] ADMIN = { 7, 7, 7, 7, 7, 7, 5 };

	@BeforeClass
	public static void createData() {
		Site site = new Site();
		site.setName(SITE);
		site.setEnabled(true);
		assertTrue(DAOFactory.getSiteDAO().create(site));
		Type type = new Type();
		type.setName(TYPE);
		type.setBgColor("#008080");
		type.setFgColor("white");
		type.setEnabled(true);
		assertTrue(DAOFactory.getTypeDAO().create(type));
		Group group = new Group();
		group.setName(GROUP);
		group.setMail("ra@mail.example");
		group.getSiteAllowed().add(DAOFactory.getSiteDAO().findByName(SITE));
		group.getTypeAllowed().add(DAOFactory.getTypeDAO().findByName(TYPE));
		assertTrue(DAOFactory.getGroupDAO().create(group));
		createUser(LOGIN, GROUP);
	}

	private static void createUser(String login, String groupName) {
		User user = new User();
		user.setLogin(login);
		user.setPassword("pw");
		user.setFirstName("Camille");
		user.setLastName("Droits");
		user.setMail(login + "@mail.example");
		user.setEnabled(true);
		user.setGroup(DAOFactory.getGroupDAO().findByName(groupName));
		assertTrue(DAOFactory.getUserDAO().create(user));
	}

	@Before
	public void ignoreStaleAndPollOften() {
		wait.ignoring(StaleElementReferenceException.class).pollingEvery(Duration.ofMillis(100));
	}

	/** Job 17: groups listed, one created and updated, and a user of it gets what its rights allow. */
	@Test
	public void listCreateUpdateAndRightsApplied() {
		signInWith(LOGIN, GROUP, ADMIN);
		menu("Groupes");
		WebElement card = card(GROUP);
		assertEquals("ra@mail.example", card.findElement(By.cssSelector("input[type=text]")).getAttribute("value"));
		List<WebElement> lists = card.findElements(By.tagName("select"));
		assertEquals(SITE, new Select(lists.get(0)).getFirstSelectedOption().getText());
		assertEquals(TYPE, new Select(lists.get(1)).getFirstSelectedOption().getText());
		int[] shown = rights(card); // those that the demo reset of other tests leaves as they are
		assertEquals(7, shown[1]);
		assertEquals(5, shown[6]);

		String name = "RN" + SFX;
		WebElement dialog = openCreateDialog();
		List<WebElement> texts = dialog.findElements(By.cssSelector("input[type=text]"));
		texts.get(0).sendKeys(name);
		texts.get(1).sendKeys("rn@mail.example");
		new Select(dialog.findElements(By.tagName("select")).get(0)).selectByVisibleText(SITE);
		new Select(dialog.findElements(By.tagName("select")).get(1)).selectByVisibleText(TYPE);
		tick(dialog, new int[] { 0, 7, 3, 0, 0, 0, 4 });
		button(dialog, "Valider").click();
		assertEquals("Le groupe a été créé.", acceptAlert());
		Group group = DAOFactory.getGroupDAO().findByName(name);
		assertArrayEquals(new int[] { 0, 7, 3, 0, 0, 0, 4 }, rights(group));
		assertEquals("rn@mail.example", group.getMail());
		assertEquals(SITE, group.getSiteAllowed().iterator().next().getName());
		assertEquals(TYPE, group.getTypeAllowed().iterator().next().getName());

		card = card(name);
		WebElement mail = card.findElement(By.cssSelector("input[type=text]"));
		mail.clear();
		mail.sendKeys("rn2@mail.example");
		tick(card, new int[] { 1, 7, 1, 0, 0, 0, 0 });
		button(card, "Mettre à jour").click();
		assertEquals("Le groupe a été mis à jour.", acceptAlert());
		group = DAOFactory.getGroupDAO().findByName(name);
		int[] saved = rights(group);
		assertArrayEquals(new int[] { 1, 7, 1, 0, 0, 0, 0 }, saved);
		assertEquals("rn2@mail.example", group.getMail());

		// A user of the group: no documents page, the groups page in view only
		String login = "rn" + SFX;
		createUser(login, name);
		signInWith(login, name, saved);
		menu("Gérer les documents");
		assertEquals("Vous n'avez pas les droits suffisants pour accéder à cette page.", acceptAlert());
		menu("Groupes");
		card = card(name);
		assertFalse(driver.findElement(By.cssSelector("a[href='#modal_addGroup']")).isDisplayed());
		assertFalse(card.findElement(By.cssSelector("input[type=checkbox]")).isEnabled());
		assertTrue(driver.findElements(By.xpath("//button[normalize-space()='Mettre à jour']")).isEmpty());
	}

	/** The add dialog refuses an empty name and the name of a listed group. */
	@Test
	public void createRefusesEmptyAndExistingNames() {
		signInWith(LOGIN, GROUP, ADMIN);
		menu("Groupes");
		card(GROUP);
		WebElement dialog = openCreateDialog();
		button(dialog, "Valider").click();
		assertEquals("Veuillez saisir un nom de groupe.", acceptAlert());
		dialog = openCreateDialog();
		dialog.findElement(By.cssSelector("input[type=text]")).sendKeys(GROUP);
		button(dialog, "Valider").click();
		assertEquals("Ce nom de groupe existe déjà.", acceptAlert());
	}

	/**
	 * Signs in with these rights for the group. The login page resets every group's rights (demo mode) in its first
	 * RequestFactory call and does not wait for it: the rights are set once it has answered, and again if the login
	 * page of another test reset them meanwhile.
	 */
	private void signInWith(String login, String groupName, int[] rights) {
		int tries = 0;
		do {
			assertTrue(tries++ < 4);
			openLoginPage();
			noAnimations();
			wait.until(d -> (Boolean) ((JavascriptExecutor) d).executeScript("return performance"
					+ ".getEntriesByType('resource').some(function(e) { return e.name.indexOf('gwtRequest') >= 0; });"));
			driver.findElement(By.cssSelector("input[type=text]")).sendKeys(login);
			driver.findElement(By.cssSelector("input[type=password]")).sendKeys("pw");
			store(groupName, rights);
			button(driver, "Connexion").click();
			byText("(" + login + ") Déconnexion");
		} while (!Arrays.equals(rights, rights(DAOFactory.getGroupDAO().findByName(groupName))));
	}

	/** Saves the rights; again when a reset changed the group meanwhile. */
	private static void store(String groupName, int[] rights) {
		for (int i = 0; i < 5; i++) {
			Group group = DAOFactory.getGroupDAO().findByName(groupName);
			group.setCrudUser(rights[0]);
			group.setCrudMessage(rights[1]);
			group.setCrudGroup(rights[2]);
			group.setCrudSite(rights[3]);
			group.setCrudType(rights[4]);
			group.setCrudLog(rights[5]);
			group.setCrudUploadDoc(rights[6]);
			if (DAOFactory.getGroupDAO().update(group)) {
				return;
			}
		}
		throw new AssertionError("rights of " + groupName + " not saved");
	}

	private static int[] rights(Group group) {
		return new int[] { group.getCrudUser(), group.getCrudMessage(), group.getCrudGroup(), group.getCrudSite(),
				group.getCrudType(), group.getCrudLog(), group.getCrudUploadDoc() };
	}

	/** The rows of create, edit and view boxes in a card or the add dialog. */
	private List<WebElement> rows(WebElement panel) {
		List<WebElement> rows = panel.findElements(
				By.xpath(".//div[contains(@class,'row-fluid')][.//input[@type='checkbox']]"));
		assertEquals(7, rows.size());
		return rows;
	}

	private int[] rights(WebElement panel) {
		List<WebElement> rows = rows(panel);
		int[] rights = new int[rows.size()];
		for (int i = 0; i < rights.length; i++) {
			List<WebElement> boxes = rows.get(i).findElements(By.cssSelector("input[type=checkbox]"));
			for (int j = 0; j < 3; j++) {
				rights[i] += boxes.get(j).isSelected() ? 4 >> j : 0;
			}
		}
		return rights;
	}

	/** Ticks exactly the boxes of these rights. */
	private void tick(WebElement panel, int[] rights) {
		List<WebElement> rows = rows(panel);
		for (int i = 0; i < rights.length; i++) {
			List<WebElement> boxes = rows.get(i).findElements(By.cssSelector("input[type=checkbox]"));
			for (int j = 0; j < 3; j++) {
				if (boxes.get(j).isSelected() != ((rights[i] & 4 >> j) != 0)) {
					boxes.get(j).click();
				}
			}
		}
	}

	/** The card of this group, once listed. */
	private WebElement card(String name) {
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath("//div[contains(@class,'bloc-info')]"
				+ "[.//div[contains(@class,'title-light-silver')][normalize-space()='" + name + "']]")));
	}

	private WebElement button(SearchContext in, String text) {
		return in.findElement(By.xpath(".//button[normalize-space()='" + text + "']"));
	}

	private void menu(String text) {
		driver.findElement(By.xpath("//ul[contains(@class,'nav')]//a[normalize-space()='" + text + "']")).click();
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
		driver.findElement(By.cssSelector("a[href='#modal_addGroup']")).click();
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.id("modal_addGroup")));
	}
}

/*
 * Drives the sites page in a browser. Each test sets the signed-in group's site right through the
 * callback given to openLoginPage, signs in, opens Sites and waits for the Nice card, then works
 * the create dialog or a card and checks both the alert text and the Site stored, read back
 * through DAOFactory. With right 7 the page both creates and updates; with the untouched right it
 * only shows the list; with right 4 it shows the create anchor but no cards.
 */
package fr.milavan.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

import fr.milavan.server.dao.DAOFactory;

/** Job 18: the sites page, and the rights that show its create anchor and update buttons. */
public class SiteIT extends BrowserSupport {

	/**
	 * openLoginPage must have run first. Waiting for "Nice" makes sure the list has loaded before
	 * any later click or lookup.
	 */
	private void openSitesPage() {
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		clickText("Sites");
		byText("Nice");
	}

	/** The card of this site (reloaded pages give new cards). */
	private WebElement card(String name) {
		// normalize-space(text()) compares the div's own trimmed text for equality, so a name that
		// merely contains another site's name does not pick that site's card.
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(
				"//div[contains(@class,'bloc-info')][.//div[normalize-space(text())='" + name + "']]")));
	}

	/**
	 * Waiting for the dialog's input to be visible keeps the next sendKeys from reaching a dialog
	 * that is still opening.
	 */
	private void openCreateDialog() {
		clickText("Créer");
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("#modal_addSite input")));
	}

	@Test
	public void createdSiteIsListedAndEnabled() {
		String name = unique("uitest-site-");
		openLoginPage(g -> g.setCrudSite(7));
		openSitesPage();
		openCreateDialog();
		driver.findElement(By.cssSelector("#modal_addSite input")).sendKeys(name);
		// Creating the site disabled means the later switch to Activé shows a real change, in the
		// label and in the database.
		driver.findElement(By.xpath("//div[@id='modal_addSite']//button[.='Désactivé']")).click();
		driver.findElement(By.xpath("//div[@id='modal_addSite']//button[.='Valider']")).click();
		assertEquals("Le site a été créé.", acceptAlert());
		assertEquals("Désactivé", card(name).findElement(By.cssSelector(".label")).getText());
		assertFalse(DAOFactory.getSiteDAO().findByName(name).isEnabled());

		// card is called again for each step rather than kept in a variable, since an update
		// reloads the page and its cards.
		card(name).findElement(By.xpath(".//button[.='Activé']")).click();
		card(name).findElement(By.xpath(".//button[.='Mettre à jour']")).click();
		assertEquals("Le site a été mis à jour.", acceptAlert());
		// The label is polled because the list is rebuilt after the alert, so a single read could
		// still see the old card.
		wait.until(d -> card(name).findElement(By.cssSelector(".label")).getText().equals("Activé"));
		assertTrue(DAOFactory.getSiteDAO().findByName(name).isEnabled());
	}

	@Test
	public void emptySiteNameIsRefused() {
		openLoginPage(g -> g.setCrudSite(7));
		openSitesPage();
		openCreateDialog();
		// No name is typed, so the page must refuse the create with its own alert before anything
		// is saved.
		driver.findElement(By.xpath("//div[@id='modal_addSite']//button[.='Valider']")).click();
		assertEquals("Veuillez saisir un nom de site.", acceptAlert());
	}

	/** View only (the demo right): no create anchor, no update button; create without view: no list. */
	@Test
	public void createAndUpdateNeedTheirRights() {
		// An empty callback leaves the group's site right unchanged, which is the view-only case.
		openLoginPage(g -> { });
		openSitesPage();
		// The anchor stays in the page but hidden, so its display is checked rather than its
		// absence.
		assertFalse(driver.findElement(By.xpath("//a[.='Créer']")).isDisplayed());
		// Even after the state toggle is clicked, no update button may appear anywhere on the
		// page.
		card("Nice").findElement(By.xpath(".//button[.='Désactivé']")).click();
		assertEquals(0, driver.findElements(By.xpath("//button[.='Mettre à jour']")).size());

		// The sign-in is repeated by hand here, since openSitesPage would wait for Nice, and with
		// right 4 no card is listed.
		openLoginPage(g -> g.setCrudSite(4));
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		clickText("Sites");
		byText("Droits d'accès insuffisants");
		assertTrue(driver.findElement(By.xpath("//a[.='Créer']")).isDisplayed());
		assertEquals(0, driver.findElements(By.cssSelector(".bloc-info")).size());
	}
}

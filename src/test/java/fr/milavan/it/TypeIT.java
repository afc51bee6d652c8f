/*
 * Drives the types page in a browser, the same way the sites tests do: the group's type right is
 * set before sign-in, the page is opened and loaded once Incendie shows, and each change is
 * checked by its alert and then by the Type stored. state folds background colour, text colour and
 * enabled flag into one string, so one assertEquals covers all three. A created type starts as
 * "#777777 whiteSmoke true" when Blanc is chosen, and the update turns it into "#123456 black
 * false".
 */
package fr.milavan.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.ExpectedConditions;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.entity.Type;

/** Job 19: the types page, and the rights that show its create anchor and update buttons. */
public class TypeIT extends BrowserSupport {

	/**
	 * Waiting for "Incendie" makes sure the list has loaded; openLoginPage must have run first.
	 */
	private void openTypesPage() {
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		clickText("Types");
		byText("Incendie");
	}

	/**
	 * A fresh lookup by exact trimmed name, waited until visible, since an update reloads the list
	 * and its cards.
	 */
	private WebElement card(String name) {
		return wait.until(ExpectedConditions.visibilityOfElementLocated(By.xpath(
				"//div[contains(@class,'bloc-info')][.//div[normalize-space(text())='" + name + "']]")));
	}

	private void openCreateDialog() {
		clickText("Créer");
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("#modal_addType input")));
	}

	/**
	 * Example: a background of #123456, a text colour of black and a disabled type give "#123456
	 * black false".
	 */
	private static String state(Type t) {
		return t.getBgColor() + " " + t.getFgColor() + " " + t.isEnabled();
	}

	@Test
	public void createdTypeIsListedAndItsColoursAndStateUpdated() {
		String name = unique("uitest-type-");
		openLoginPage(g -> g.setCrudType(7));
		openTypesPage();
		openCreateDialog();
		driver.findElement(By.cssSelector("#modal_addType input")).sendKeys(name);
		driver.findElement(By.xpath("//div[@id='modal_addType']//button[.='Blanc']")).click();
		driver.findElement(By.xpath("//div[@id='modal_addType']//button[.='Valider']")).click();
		assertEquals("Le type a été créé.", acceptAlert());
		// The dialog sets no background colour, so #777777 is the stored default, while the Blanc
		// button gives whiteSmoke as the text colour.
		assertEquals("#777777 whiteSmoke true", state(DAOFactory.getTypeDAO().findByName(name)));

		// The colour box gets its value by script, then a change event that bubbles is fired on
		// it, so the page's handler reads the new value as if it had been picked.
		WebElement colour = card(name).findElement(By.cssSelector("input[type=color]"));
		((JavascriptExecutor) driver).executeScript(
				"arguments[0].value='#123456'; arguments[0].dispatchEvent(new Event('change', {bubbles: true}));", colour);
		card(name).findElement(By.xpath(".//button[.='Noir']")).click();
		card(name).findElement(By.xpath(".//button[.='Désactivé']")).click();
		card(name).findElement(By.xpath(".//button[.='Mettre à jour']")).click();
		assertEquals("Le type a été mis à jour.", acceptAlert());
		// The label is polled because the list reloads after the alert; the database is only read
		// once the new card shows Désactivé.
		wait.until(d -> card(name).findElement(By.cssSelector(".label")).getText().equals("Désactivé"));
		assertEquals("#123456 black false", state(DAOFactory.getTypeDAO().findByName(name)));
	}

	@Test
	public void emptyTypeNameIsRefused() {
		openLoginPage(g -> g.setCrudType(7));
		openTypesPage();
		openCreateDialog();
		// The name is left empty, so the page must refuse the create with its own alert.
		driver.findElement(By.xpath("//div[@id='modal_addType']//button[.='Valider']")).click();
		assertEquals("Veuillez saisir un nom de type.", acceptAlert());
	}

	/** View only (the demo right): no create anchor, colours locked, no update button. */
	@Test
	public void viewOnlyRightHidesCreateAndUpdate() {
		// An empty callback keeps the group's view-only type right.
		openLoginPage(g -> { });
		openTypesPage();
		assertFalse(driver.findElement(By.xpath("//a[.='Créer']")).isDisplayed());
		// With view only, the colour box is disabled.
		assertFalse(card("Incendie").findElement(By.cssSelector("input[type=color]")).isEnabled());
		// Clicking Noir must not bring up any update button anywhere on the page.
		card("Incendie").findElement(By.xpath(".//button[.='Noir']")).click();
		assertEquals(0, driver.findElements(By.xpath("//button[.='Mettre à jour']")).size());
	}
}

package fr.milavan.it;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.openqa.selenium.By;
import org.openqa.selenium.support.ui.ExpectedConditions;

/** Job 21: the menu opens each page, or refuses it by the user's rights. */
public class MenuIT extends BrowserSupport {

	private static final String REFUSED = "Vous n'avez pas les droits suffisants pour accéder à cette page.";

	private void open(String menu, By shown) {
		clickText(menu);
		wait.until(ExpectedConditions.presenceOfElementLocated(shown));
	}

	@Test
	public void eachMenuPageOpens() {
		openLoginPage(g -> g.setCrudUploadDoc(7));
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		open("Documents", By.linkText("Manuel utilisateur"));
		open("Profils", By.id("modal_addUser"));
		open("Groupes", By.id("modal_addGroup"));
		open("Sites", By.id("modal_addSite"));
		open("Types", By.id("modal_addType"));
		open("Gérer les documents", By.name("file"));
		open("Journaux", By.xpath("//button[.='CSV']"));
		open("Messages", By.cssSelector("a[href='#tab_openMessages']"));
		open("Journaux", By.xpath("//button[.='CSV']"));
		driver.findElement(By.cssSelector("a.brand")).click();
		wait.until(ExpectedConditions.presenceOfElementLocated(By.cssSelector("a[href='#tab_openMessages']")));
		// MenuView hides the demo page's anchor
		assertFalse(driver.findElement(By.xpath("//a[.='Démo']")).isDisplayed());
	}

	/** Each page is refused when its own right is 0 and opens when it is set, whatever the profiles right. */
	@Test
	public void pagesAreRefusedWithoutTheirOwnRight() {
		openLoginPage(g -> { // sites and logs keep the view right of the demo reset
			g.setCrudUser(0);
			g.setCrudGroup(0);
			g.setCrudType(0);
			g.setCrudUploadDoc(0);
		});
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		for (String menu : new String[] { "Profils", "Groupes", "Types", "Gérer les documents" }) {
			clickText(menu);
			assertEquals(menu, REFUSED, acceptAlert());
		}
		assertEquals(1, driver.findElements(By.cssSelector("a[href='#tab_openMessages']")).size());
		open("Sites", By.id("modal_addSite"));
		open("Journaux", By.xpath("//button[.='CSV']"));
		open("Documents", By.linkText("Manuel utilisateur"));

		openLoginPage(g -> { // groups and types keep the view right of the demo reset
			g.setCrudUser(0);
			g.setCrudSite(0);
			g.setCrudLog(0);
			g.setCrudUploadDoc(7);
		});
		signIn(LOGIN, PASSWORD);
		waitMainPage();
		for (String menu : new String[] { "Sites", "Journaux" }) {
			clickText(menu);
			assertEquals(menu, REFUSED, acceptAlert());
		}
		open("Groupes", By.id("modal_addGroup"));
		open("Types", By.id("modal_addType"));
	}
}

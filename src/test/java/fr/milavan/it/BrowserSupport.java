package fr.milavan.it;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.openqa.selenium.Alert;
import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.chrome.ChromeDriverService;
import org.openqa.selenium.chrome.ChromeOptions;
import org.openqa.selenium.support.ui.ExpectedConditions;
import org.openqa.selenium.support.ui.WebDriverWait;

/**
 * Headless Chromium on the app that Maven serves at http://localhost:8080/ during the tests.
 */
public abstract class BrowserSupport {

	/** The app under test; -Dbase.url points the tests at another port. */
	protected static final String BASE = System.getProperty("base.url", "http://localhost:8080/");

	protected WebDriver driver;
	protected WebDriverWait wait;

	@Before
	public void openBrowser() {
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-quic", "--no-first-run", "--disable-background-networking",
				"--disable-component-update", "--disable-sync", "--window-size=1400,1000");
		ChromeDriverService service = new ChromeDriverService.Builder()
				.usingDriverExecutable(new java.io.File("/usr/bin/chromedriver")).build();
		driver = new ChromeDriver(service, options);
		wait = new WebDriverWait(driver, Duration.ofSeconds(30));
	}

	@After
	public void closeBrowser() {
		driver.quit();
	}

	/** Opens the login page and waits for the login form. */
	protected void openLoginPage() {
		driver.get(BASE);
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("input[type=password]")));
	}

	/** Types the login and password on the login page and clicks the sign-in button. */
	protected void signIn(String login, String password) {
		WebElement loginBox = driver.findElement(By.cssSelector("input[type=text]"));
		loginBox.clear();
		loginBox.sendKeys(login);
		WebElement passwordBox = driver.findElement(By.cssSelector("input[type=password]"));
		passwordBox.clear();
		passwordBox.sendKeys(password);
		driver.findElement(By.xpath("//button[normalize-space()='Connexion']")).click();
	}

	/** The visible element whose own text is exactly this one. */
	protected WebElement byText(String text) {
		return wait.until(ExpectedConditions.visibilityOfElementLocated(
				By.xpath("//*[normalize-space(text())='" + text + "']")));
	}

	protected void clickText(String text) {
		wait.until(ExpectedConditions.elementToBeClickable(byText(text))).click();
	}

	/** Waits for a Window.alert, accepts it and gives its text. */
	protected String acceptAlert() {
		Alert alert = wait.until(ExpectedConditions.alertIsPresent());
		String text = alert.getText();
		alert.accept();
		return text;
	}
}

package fr.milavan.it;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.function.Consumer;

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

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.server.dao.object.GroupDAO;
import fr.milavan.server.dao.object.UserDAO;
import fr.milavan.server.entity.Group;
import fr.milavan.server.entity.User;
import fr.milavan.shared.Log;

/**
 * Headless Chromium on the app that Maven serves at http://localhost:8080/ during the tests.
 */
public abstract class BrowserSupport {

	/** The app under test; -Dbase.url points the tests at another port. */
	protected static final String BASE = System.getProperty("base.url", "http://localhost:8080/");

	/** A test account in a group of its own (allowed Nice and Incendie), whose rights a test sets. */
	protected static final String LOGIN = "uitest", PASSWORD = "uitest*", GROUP = "UiTest";
	/** The same group, disabled account. */
	protected static final String DISABLED_LOGIN = "uitest-off";
	/** Where the browser saves downloads. */
	protected static final File DOWNLOADS = new File("target/it-downloads").getAbsoluteFile();

	protected WebDriver driver;
	protected WebDriverWait wait;

	@Before
	public void openBrowser() {
		ChromeOptions options = new ChromeOptions();
		options.setBinary("/usr/bin/chromium");
		options.addArguments("--headless=new", "--no-sandbox", "--disable-gpu", "--disable-dev-shm-usage",
				"--disable-quic", "--no-first-run", "--disable-background-networking",
				"--disable-component-update", "--disable-sync", "--window-size=1400,1000");
		DOWNLOADS.mkdirs();
		options.setExperimentalOption("prefs", Map.of("download.default_directory", DOWNLOADS.getPath(),
				"download.prompt_for_download", false));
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
		driver.findElement(By.xpath("//button[normalize-space()='Connexion' or normalize-space()='Sign in']")).click();
	}

	/** The visible element whose own text is exactly this one. */
	protected WebElement byText(String text) {
		String literal = text.contains("'") ? '"' + text + '"' : "'" + text + "'";
		return wait.until(ExpectedConditions.visibilityOfElementLocated(
				By.xpath("//*[normalize-space(text())=" + literal + "]")));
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

	/** Waits for the main page (its open messages tab). */
	protected void waitMainPage() {
		wait.until(ExpectedConditions.visibilityOfElementLocated(By.cssSelector("a[href='#tab_openMessages']")));
	}

	/** A name no earlier run has used. */
	protected static String unique(String prefix) {
		return prefix + System.currentTimeMillis();
	}

	/**
	 * Opens the login page, waits until its demo reset of the rights has reached the test group,
	 * then sets that group's rights (read by the client at sign-in).
	 */
	protected void openLoginPage(Consumer<Group> rights) {
		createTestAccounts();
		setRights(g -> g.setCrudLog(0)); // the reset sets it back to 1
		openLoginPage();
		wait.until(d -> DAOFactory.getGroupDAO().findByName(GROUP).getCrudLog() == 1);
		setRights(rights);
	}

	/** Changes the test group's rights in the database. */
	protected static void setRights(Consumer<Group> rights) {
		GroupDAO groups = DAOFactory.getGroupDAO();
		for (int i = 0; i < 20; i++) { // a concurrent demo reset may make the version stale
			Group g = groups.findByName(GROUP);
			rights.accept(g);
			if (groups.update(g))
				return;
		}
		throw new IllegalStateException("rights not set");
	}

	/** Creates the test group and its two accounts when missing. */
	protected static void createTestAccounts() {
		GroupDAO groups = DAOFactory.getGroupDAO();
		if (groups.findByName(GROUP) == null) {
			Group g = new Group();
			g.setName(GROUP);
			g.setMail("uitest@mail.example");
			groups.create(g);
			groups.addSite(GROUP, "Nice");
			groups.addType(GROUP, "Incendie");
		}
		UserDAO users = DAOFactory.getUserDAO();
		for (String login : new String[] { LOGIN, DISABLED_LOGIN }) {
			if (users.findByLogin(login) == null) {
				User u = new User();
				u.setLogin(login);
				u.setPassword(PASSWORD);
				u.setFirstName("Ui");
				u.setLastName("Test");
				u.setMail("uitest@mail.example");
				u.setEnabled(login.equals(LOGIN));
				u.setGroup(groups.findByName(GROUP));
				users.create(u);
			}
		}
	}

	/** Waits for a t_log entry of this action, author and detail dated from `since` on. */
	protected void waitLogged(String action, String author, String detail, long since) {
		wait.until(d -> {
			for (Log log : DAOFactory.getLogDAO().findLogFromAction(action, 0, 100))
				if (log.getDate() >= since && author.equals(log.getLoginAuthor()) && detail.equals(log.getDetail()))
					return true;
			return false;
		});
	}
}

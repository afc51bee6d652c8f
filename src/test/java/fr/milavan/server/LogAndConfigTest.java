/*
 * Tests the log-paging and database-configuration services by calling their implementations
 * directly against the live database. The log test inserts three logs through the DAO and checks
 * that counts and pages return them newest first. The configuration test changes the connection
 * settings, checks the outcome and reloads the configuration in a finally block.
 */
package fr.milavan.server;

import static fr.milavan.server.RfClient.SFX;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import fr.milavan.server.dao.DAOFactory;
import fr.milavan.shared.Action;
import fr.milavan.shared.Log;

/** The GWT-RPC services called directly: the log pages (job 20) and the database configuration (jobs 1, 4). */
public class LogAndConfigTest {

	private static List<Integer> ids(List<Log> logs) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Log log : logs) {
			ids.add(log.getId());
		}
		return ids;
	}

	/** Job 20: logs are counted and paged newest first. */
	@Test
	public void logsCountedAndPagedNewestFirst() {
		LogServiceImpl service = new LogServiceImpl();
		int before = service.getNbLog().intValue();
		List<Integer> mine = new ArrayList<Integer>();
		long now = System.currentTimeMillis();
		for (int i = 0; i < 3; i++) {
			Log log = new Log();
			log.setAction(Action.CONNECTION.name());
			log.setDetail("log " + i);
			log.setLoginAuthor("l" + SFX + " (Administrator)");
			log.setIp("127.0.0.1");
			// Dates one millisecond apart make the newest-first order among the three logs strict.
			log.setDate(now + i);
			assertTrue(DAOFactory.getLogDAO().create(log));
			// Inserting at index 0 lists ids newest first: created ids 7, 8, 9 give [9, 8, 7].
			mine.add(0, log.getId());
		}
		// The check is a lower bound, so logs written elsewhere meanwhile do not fail it.
		assertTrue(service.getNbLog().intValue() >= before + 3);
		List<Integer> first = ids(service.getLog(0, 3));
		assertEquals(mine, first);
		// Starting one further in, two logs must match the second and third ids of the first page.
		assertEquals(first.subList(1, 3), ids(service.getLog(1, 2)));
		// The page holds 20 logs, or all of them when fewer exist.
		assertEquals(Math.min(20, service.getNbLog().intValue()), service.getLog(0, 20).size());
	}

	/** Jobs 1 and 4: the database answers with the configured URL and user; a bad configuration fails the
	 * check until the configuration is reloaded. */
	@Test
	public void databaseCheckConfigAndReload() {
		CrudServiceImpl service = new CrudServiceImpl();
		assertTrue(service.checkDB());
		String[] config = service.getConfigDB();
		assertArrayEquals(new String[] { "jdbc:mysql://localhost:3306/jaguards", "jaguards" }, config);
		try {
			assertFalse(service.changeConfigDB("localhost:3306", "jaguards", "wrong" + SFX, "jaguards"));
			assertFalse(service.checkDB());
			assertEquals("jaguards", service.getConfigDB()[1]);
			assertTrue(service.changeConfigDB("localhost:3306", "jaguards", "jaguards", "jaguards"));
		} finally {
			// Reloading here runs even when an assertion fails, restoring the settings that the
			// last two checks compare against.
			service.reloadConfDB();
		}
		assertTrue(service.checkDB());
		assertArrayEquals(config, service.getConfigDB());
	}
}

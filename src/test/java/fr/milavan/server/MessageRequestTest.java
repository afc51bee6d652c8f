package fr.milavan.server;

import static fr.milavan.server.RfClient.SFX;
import static fr.milavan.server.RfClient.fire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.web.bindery.requestfactory.server.RequestFactoryServlet;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletContext;

import org.hibernate.Session;
import org.junit.BeforeClass;
import org.junit.Test;

import fr.milavan.client.CrudRequestFactory;
import fr.milavan.client.proxy.CommentProxy;
import fr.milavan.client.proxy.MessageProxy;
import fr.milavan.client.proxy.TypeProxy;
import fr.milavan.client.stub.CommentRequest;
import fr.milavan.client.stub.MessageRequest;
import fr.milavan.server.utils.HibernateUtils;

/** Messages and comments through MessageRequest and CommentRequest in process (jobs 5 to 11). */
public class MessageRequestTest {

	private static final CrudRequestFactory rf = RfClient.inProcess();
	private static final String[] PATHS = { "site", "types", "comments", "comments.type" };
	/** A site and two types of this run only, so the lists and counts hold only this class's messages. */
	private static final List<String> SITES = Arrays.asList("MS" + SFX);
	private static final List<String> TYPES = Arrays.asList("MA" + SFX, "MB" + SFX);
	private static Path pdfDir;
	private static int count = 0;

	@BeforeClass
	@SuppressWarnings("unchecked")
	public static void createSiteTypesAndServletContext() throws Exception {
		RfClient.createSiteAndTypes(rf, SITES.get(0), TYPES.toArray(new String[0]));
		// PdfManager takes its folders from the servlet context RequestFactoryServlet binds to the request
		// thread; in process that thread is this one, so bind a context whose real paths are a temporary folder.
		Path root = Files.createTempDirectory("jaguards");
		pdfDir = Files.createDirectories(root.resolve("pdf"));
		Files.createDirectories(root.resolve("csv"));
		Files.copy(Paths.get("src/main/webapp/pdf/logo.png"), pdfDir.resolve("logo.png"));
		ServletContext context = (ServletContext) Proxy.newProxyInstance(ServletContext.class.getClassLoader(),
				new Class<?>[] { ServletContext.class },
				(proxy, method, args) -> method.getName().equals("getRealPath") ? root + (String) args[0] : null);
		Field field = RequestFactoryServlet.class.getDeclaredField("perThreadContext");
		field.setAccessible(true);
		((ThreadLocal<ServletContext>) field.get(null)).set(context);
	}

	private static int createMessage(String... types) {
		return RfClient.createMessage(rf, "m" + SFX + "-" + count++, SITES.get(0), types);
	}

	/** Closes as the main page does: closing comment, closer, status 0; the server sets the date. */
	private static void close(int id) {
		MessageRequest request = rf.getMessageRequest();
		MessageProxy message = request.edit(find(id));
		message.setCommentClosure("closed");
		message.setNameCloser("Admin");
		message.setGroupCloser("Administrator");
		message.setStatus(0);
		assertTrue(fire(request.update(message)));
	}

	private static MessageProxy find(int id) {
		return fire(rf.getMessageRequest().findById(id).with(PATHS));
	}

	private static List<Integer> openIds(List<String> sites, List<String> types) {
		List<Integer> ids = new ArrayList<Integer>();
		for (MessageProxy m : fire(rf.getMessageRequest().findOpenMessages(0, 10, sites, types).with(PATHS))) {
			ids.add(m.getId());
		}
		return ids;
	}

	private static int openCount(List<String> sites, List<String> types) {
		return fire(rf.getMessageRequest().getOpenMessageCount(sites, types));
	}

	private static int closedCount() {
		return fire(rf.getMessageRequest().getClosedMessageCount(SITES, TYPES));
	}

	private static TypeProxy type(int i) {
		return fire(rf.getTypeRequest().findByName(TYPES.get(i)));
	}

	/** Jobs 5 and 6: new messages are counted and listed open, newest change first, once each, by pages. */
	@Test
	public void createdMessagesListedOpen() {
		int before = openCount(SITES, TYPES);
		int first = createMessage(TYPES.get(0));
		int second = createMessage(TYPES.get(0), TYPES.get(1));
		assertEquals(before + 2, openCount(SITES, TYPES));
		List<Integer> page = openIds(SITES, TYPES);
		assertEquals(Arrays.asList(second, first), page.subList(0, 2));
		assertEquals(page.size(), new HashSet<Integer>(page).size());
		assertEquals(first, fire(rf.getMessageRequest().findOpenMessages(1, 1, SITES, TYPES)).get(0).getId());
		MessageProxy message = find(second);
		assertEquals(SITES.get(0), message.getSite().getName());
		assertTrue(message.getCreationDate() > 0 && message.getEventDate() > 0);
	}

	/** Job 5: lists and counts keep to the given sites and types; no site or no type gives null and 0. */
	@Test
	public void openListFiltersBySiteAndType() {
		int countA = openCount(SITES, TYPES.subList(0, 1));
		int countB = openCount(SITES, TYPES.subList(1, 2));
		int id = createMessage(TYPES.get(1));
		assertEquals(countA, openCount(SITES, TYPES.subList(0, 1)));
		assertEquals(countB + 1, openCount(SITES, TYPES.subList(1, 2)));
		assertEquals(0, openCount(Arrays.asList("Nice"), TYPES));
		assertTrue(openIds(SITES, TYPES.subList(1, 2)).contains(id));
		assertFalse(openIds(Arrays.asList("Nice", "Rome"), TYPES).contains(id));

		List<String> none = Collections.emptyList();
		assertNull(fire(rf.getMessageRequest().findOpenMessages(0, 10, SITES, none)));
		assertEquals(0, openCount(none, TYPES));
	}

	/** Jobs 7 and 8: a comment, and a type (kept as a comment of that type), join an open message and bring it first. */
	@Test
	public void commentAndTypeOnOpenMessage() {
		int id = createMessage(TYPES.get(0));
		createMessage(TYPES.get(0));
		assertTrue(fire(rf.getMessageRequest().addComment(id, "a comment", "Admin", "Administrator")));
		assertEquals(id, (int) openIds(SITES, TYPES).get(0));
		assertTrue(fire(rf.getMessageRequest().addType(id, type(1), "Admin", "Administrator")));

		MessageProxy message = find(id);
		Set<String> types = new HashSet<String>();
		for (TypeProxy t : message.getTypes()) {
			types.add(t.getName());
		}
		assertEquals(new HashSet<String>(TYPES), types);
		assertEquals(2, message.getComments().size());
		int typed = 0;
		for (CommentProxy c : message.getComments()) {
			assertEquals("Admin", c.getAuthor());
			assertEquals("Administrator", c.getGroupName());
			if (c.getType() == null) {
				assertEquals("a comment", c.getDescription());
			} else {
				assertEquals(TYPES.get(1), c.getType().getName());
				typed++;
			}
		}
		assertEquals(1, typed);
	}

	/** Jobs 9, 10, 11: closing sets the closure date and moves the message to the closed list and count;
	 * its PDF is generated; the search form's query finds it. */
	@Test
	public void closingMovesToClosedWithPdf() throws Exception {
		int openBefore = openCount(SITES, TYPES);
		int closedBefore = closedCount();
		int id = createMessage(TYPES.get(0));
		long start = System.currentTimeMillis();
		close(id);
		MessageProxy message = find(id);
		assertEquals(0, message.getStatus());
		assertTrue(message.getClosureDate() >= start);
		assertEquals(openBefore, openCount(SITES, TYPES));
		assertEquals(closedBefore + 1, closedCount());
		assertEquals(id, fire(rf.getMessageRequest().findClosedMessages(0, 10, SITES, TYPES).with(PATHS)).get(0).getId());

		assertTrue(fire(rf.getMessageRequest().generatePdf(id)));
		byte[] pdf = Files.readAllBytes(pdfDir.resolve(id + "-" + message.getClosureDate() + ".pdf"));
		assertEquals("%PDF", new String(pdf, 0, 4, "US-ASCII"));

		String query = "SELECT DISTINCT m FROM Message m JOIN m.types t WHERE m.status = 0 AND m.site.name IN ('"
				+ SITES.get(0) + "') AND t.name IN ('" + TYPES.get(0) + "', '" + TYPES.get(1) + "')"
				+ " AND (lower(m.title) LIKE '%" + SFX + "%' OR lower(m.description) LIKE '%" + SFX + "%')"
				+ " ORDER BY m.closureDate DESC";
		assertEquals(id, fire(rf.getMessageRequest().search(query).with(PATHS)).get(0).getId());
	}

	/** A closed message refuses comments and types and keeps what it had. */
	@Test
	public void closedMessageRefusesCommentAndType() {
		int id = createMessage(TYPES.get(0));
		close(id);
		assertFalse(fire(rf.getMessageRequest().addComment(id, "late", "Admin", "Administrator")));
		assertFalse(fire(rf.getMessageRequest().addType(id, type(1), "Admin", "Administrator")));
		MessageProxy message = find(id);
		assertTrue(message.getComments().isEmpty());
		assertEquals(1, message.getTypes().size());
	}

	/** CommentRequest, which no screen calls: create, find by id, update. */
	@Test
	public void commentCreateFindUpdate() {
		String text = "c" + SFX;
		CommentRequest request = rf.getCommentRequest();
		CommentProxy comment = request.create(CommentProxy.class);
		comment.setDescription(text);
		comment.setAuthor("Admin");
		comment.setGroupName("Administrator");
		comment.setDate(System.currentTimeMillis());
		assertTrue(fire(request.create(comment)));
		// CommentProxy has no id getter
		Session session = HibernateUtils.getSession();
		int id = (Integer) session.createQuery("SELECT c.id FROM Comment c WHERE c.description = :d")
				.setParameter("d", text).uniqueResult();
		session.close();

		request = rf.getCommentRequest();
		CommentProxy edited = request.edit(fire(rf.getCommentRequest().findById(id)));
		edited.setDescription(text + "!");
		assertTrue(fire(request.update(edited)));
		assertEquals(text + "!", fire(rf.getCommentRequest().findById(id)).getDescription());
	}
}

/*
 * Exercises EntityDaoImpl against a real SQLite database under Robolectric, using one annotated
 * entity whose fields cover a renamed id column, a renamed field, a nullable Integer, a boolean, a
 * skipped field and a field written only on insert. The tests check criteria filtering, ordering
 * and paging, partial updates, addressing by row id, and how SQL errors surface. setUp builds a
 * new DAO for each test, and addFour inserts four rows in a fixed order so the expected id lists
 * can be predicted.
 */
package com.utils.customdatabase.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.utils.customdatabase.db.annotation.Column;
import com.utils.customdatabase.db.annotation.Entity;
import com.utils.customdatabase.db.annotation.Id;
import com.utils.customdatabase.db.annotation.Transient;
import com.utils.customdatabase.db.annotation.TransientOnUpdate;
import com.utils.customdatabase.db.bean.CommonsEntity;
import com.utils.customdatabase.db.criteria.Criteria;
import com.utils.customdatabase.db.criteria.CriteriaFactory;
import com.utils.customdatabase.db.criteria.Order;
import com.utils.customdatabase.db.criteria.Restrictions;
import com.utils.customdatabase.db.exception.DaoException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EntityDaoImplTest {

	@Entity(name = "thing")
	public static class Thing extends CommonsEntity {
		@Id
		@Column(name = "thing_id")
		long id;
		@Column(name = "label")
		String name;
		Integer size;
		boolean active;
		@Transient
		String note;
		@TransientOnUpdate
		String created;
	}

	private EntityDao dao;

	@Before
	public void setUp() throws Exception {
		List<Class<?>> entities = new ArrayList<Class<?>>();
		entities.add(Thing.class);
		dao = new EntityDaoImpl(DBHelper.getInstance(RuntimeEnvironment.getApplication(),
				entities, "test", "dao-test.db", "1", false).getWritableDatabase(), Thing.class);
	}

	private static Thing thing(long id, String name, Integer size, boolean active) {
		Thing thing = new Thing();
		thing.id = id;
		thing.name = name;
		thing.size = size;
		thing.active = active;
		thing.note = "note";
		thing.created = "c" + id;
		return thing;
	}

	private void addFour() throws Exception {
		// The insertion order 7, 5, 9, 2 differs from id order, so the results below show that
		// rows come back in insertion order, and that row ids 1 to 4 differ from the @Id values.
		dao.add(Arrays.asList(thing(7, "apple", 10, true), thing(5, "avocado", 30, false),
				thing(9, "banana", null, true), thing(2, "cherry", 20, false)));
	}

	/** @return the @Id values of the matching rows, in result order */
	private List<Long> ids(Criteria criteria) throws Exception {
		List<Long> ids = new ArrayList<Long>();
		for (CommonsEntity entity : dao.select(criteria)) {
			ids.add(((Thing) entity).id);
		}
		return ids;
	}

	private static Criteria where() {
		return CriteriaFactory.create(Thing.class);
	}

	@Test
	public void criteriaSelectTheMatchingRows() throws Exception {
		addFour();
		// With no restriction, all four rows come back in the order they were inserted.
		assertEquals(Arrays.asList(7L, 5L, 9L, 2L), ids(where()));
		assertEquals(Arrays.asList(7L, 9L), ids(where().add(Restrictions.eq("active", true))));
		// Criteria name Java fields: name is stored in column label. apple and avocado start with
		// a, and only avocado's 30 is above 10.
		assertEquals(Arrays.asList(5L), ids(where().add(Restrictions.like("name", "a%"))
				.add(Restrictions.gt("size", 10))));
		assertEquals(Arrays.asList(9L), ids(where().add(Restrictions.idEq(9))));
		// between is inclusive: sizes 10 and 20 match, while 30 and null do not.
		assertEquals(Arrays.asList(7L, 2L), ids(where().add(Restrictions.between("size", 10, 20))));
		// The absent 6 matches nothing, and the result keeps insertion order, 5 before 2.
		assertEquals(Arrays.asList(5L, 2L), ids(where().add(Restrictions.in("id", new Object[] { 2, 5, 6 }))));
		assertEquals(Arrays.asList(9L), ids(where().add(Restrictions.isNull("size"))));
		assertEquals(Arrays.asList(7L, 5L, 2L), ids(where().add(Restrictions.isNotNull("size"))));
		// cherry matches the eq; apple (7) is not avocado and has id at most 7; banana (9) fails
		// le; avocado fails both branches.
		assertEquals(Arrays.asList(7L, 2L), ids(where().add(Restrictions.or(
				Restrictions.eq("name", "cherry"), Restrictions.and(
						Restrictions.ne("name", "avocado"), Restrictions.le("id", 7L))))));
		// banana matches isNull; avocado has size 30 and id 5 below 6; apple and cherry fail both
		// branches.
		assertEquals(Arrays.asList(5L, 9L), ids(where().add(Restrictions.disjunction()
				.add(Restrictions.isNull("size")).add(Restrictions.conjunction()
						.add(Restrictions.ge("size", 30)).add(Restrictions.lt("id", 6))))));
		// Descending size gives 30 (5), 20 (2), 10 (7), then null (9), because SQLite ranks null
		// lowest; skipping one and taking two leaves 2 and 7.
		assertEquals(Arrays.asList(2L, 7L), ids(where().addOrderBy(Order.desc("size"))
				.setFirstResult(1).setMaxResults(2)));
		// false sorts before true, so with ids descending inside each group the order is 5, 2, 9,
		// 7; offset 2 with no maximum returns the rest.
		assertEquals(Arrays.asList(9L, 7L), ids(where().addOrderBy(Order.asc("active"))
				.addOrderBy(Order.desc("id")).setFirstResult(2)));
	}

	@Test
	public void transientFieldsAreSkippedAndTransientOnUpdateOnlyOnAdd() throws Exception {
		Thing thing = thing(1, "one", 1, true);
		// add returns the SQLite row id, which is what selectById takes, not the @Id value.
		long rowId = dao.add(thing);
		thing.name = "uno";
		thing.created = "changed";
		// modify returns the number of rows changed.
		assertEquals(1, dao.modify(thing));
		Thing stored = (Thing) dao.selectById(rowId);
		assertEquals("uno", stored.name);
		// created keeps its insert value c1 because @TransientOnUpdate leaves it out of updates;
		// note was never stored, so it reads back null.
		assertEquals("c1", stored.created);
		assertNull(stored.note);
	}

	@Test
	public void modifyGivenColumnWritesOnlyTheNamedFields() throws Exception {
		long rowId = dao.add(thing(1, "one", 1, true));
		Thing update = thing(1, null, 5, false);
		// Columns are named by column name (label), not by field name. With true, a null value
		// such as name is skipped, so label stays "one"; size becomes 5, and active, which is not
		// listed, stays true.
		dao.modifyGivenColumn(update, Arrays.asList("label", "size"), true);
		Thing stored = (Thing) dao.selectById(rowId);
		assertEquals("one", stored.name);
		assertEquals(Integer.valueOf(5), stored.size);
		assertEquals(true, stored.active);
		// With false the null is written, which clears label.
		dao.modifyGivenColumn(update, Arrays.asList("label"), false);
		assertNull(((Thing) dao.selectById(rowId)).name);
	}

	@Test
	public void rowIdsAreSqliteRowIds() throws Exception {
		addFour();
		List<? extends Object> rowIds = dao.selectAllIds(where());
		// Row ids run 1 to 4 in insertion order, so row 3 is banana, whose @Id is 9.
		assertEquals(Arrays.asList(1L, 2L, 3L, 4L), rowIds);
		assertEquals(9L, ((Thing) dao.selectById(3)).id);
		assertEquals(1, dao.delete(3));
		assertNull(dao.selectById(3));
		assertEquals(2, dao.delete(Arrays.asList(1L, 4L)));
		assertEquals(Arrays.asList(2L), dao.selectAllIds(where()));
		// Only row 2 is left by now, so deleteAll reports 1.
		assertEquals(1, dao.deleteAll());
		// On an empty table, selectOne gives null.
		assertNull(dao.selectOne(where()));
	}

	@Test
	public void sqlErrorsBecomeDaoExceptions() throws Exception {
		try {
			// noSuchField matches no field, so the SQL failure comes back as a DaoException whose
			// message includes the name.
			dao.select(where().add(Restrictions.eq("noSuchField", 1)));
			fail();
		} catch (DaoException e) {
			assertEquals(true, e.getMessage().contains("noSuchField"));
		}
	}
}

package com.utils.customdatabase.db;

import android.database.sqlite.SQLiteQueryBuilder;

import com.utils.customdatabase.db.bean.CommonsEntity;
import com.utils.customdatabase.db.criteria.Criteria;
import com.utils.customdatabase.db.exception.DaoException;

import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.List;

/**
 * The EntityDao enables basic persistence operations for any JPA-compliant POJO
 * bean. The POJO must have a no-arg constructor and a value for “id” field to
 * perform add/update/delete operations.
 * 
 */
public interface EntityDao {

	/**
	 * @return row id (in database) of the added persistence object
	 * @param entity
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	long add(CommonsEntity entity) throws DaoException,
	IllegalAccessException, IllegalArgumentException;

	/**
	 * 
	 * @param entities
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws IllegalArgumentException
	 */
	void add(List<? extends CommonsEntity> entities) throws DaoException,
	IllegalAccessException, IllegalArgumentException;

	/**
	 * @return number of row impact
	 * @param entity
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	int modify(CommonsEntity entity) throws DaoException,
	IllegalAccessException, InvocationTargetException,
	NoSuchMethodException, NoSuchFieldException;

	/**
	 * @return number of row impact
	 * @param entity
	 * @param criteria
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	int modify(CommonsEntity entity, Criteria criteria)
	throws DaoException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException,
	NoSuchFieldException;

	/**
	 * Unlike the other modify methods, this one takes the column names to write and an ignoreNull
	 * flag, and returns no row count. The class comment requires an id value for update
	 * operations. Every reflection exception in the throws clause is checked and reaches the
	 * caller unwrapped, so callers must handle each of them alongside DaoException.
	 */
	void modifyGivenColumn(CommonsEntity entity, List<String> selCol,
			boolean ignoreNull) throws DaoException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException,
			NoSuchFieldException;

	/**
	 * 
	 * @param entities
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 * @throws NoSuchMethodException
	 * @throws NoSuchFieldException
	 */
	void modify(List<? extends CommonsEntity> entities)
	throws DaoException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException,
	NoSuchFieldException;

	/**
	 * @param rowId
	 * @throws DaoException
	 * @throws SQLException
	 * @return number of row impact
	 */
	int delete(long rowId) throws DaoException , SQLException;

	/**
	 * @throws DaoException
	 * @throws SQLException
	 * @return number of row impact
	 */
	int deleteAll() throws DaoException , SQLException;

	/**
	 * @param ids list of primary ids (not Entity's attribute id)
	 * @throws DaoException
	 * @return number of row impact
	 */
	int delete(List<Long> ids) throws DaoException;

	/**
	 * @param criteria
	 * @throws DaoException
	 * @throws SQLException
	 */
	int delete(Criteria criteria) throws DaoException, SQLException;

	/**
	 * @param rowId
	 * @throws DaoException
	 * @throws SQLException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchFieldException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	public CommonsEntity selectById(long rowId) throws DaoException,
	SQLException, InstantiationException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException,
	NoSuchFieldException;

	/**
	 * @param criteria
	 * @throws DaoException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws NoSuchFieldException
	 */
	List<? extends CommonsEntity> select(Criteria criteria)
	throws DaoException, InstantiationException,
	IllegalAccessException, InvocationTargetException,
	NoSuchMethodException, SQLException, NoSuchFieldException;

	/**
	 * @param criteria
	 * @throws NoSuchFieldException
	 * @throws DaoException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws SQLException
	 */
	List<? extends Object> selectAllIds(Criteria criteria)
	throws DaoException, InstantiationException,
	IllegalAccessException, InvocationTargetException,
	NoSuchMethodException, SQLException, NoSuchFieldException;

	/**
	 * @param criteria
	 * @throws DaoException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @throws SQLException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws NoSuchFieldException
	 */
	CommonsEntity selectOne(Criteria criteria) throws DaoException,
	InstantiationException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException, SQLException,
	NoSuchFieldException;

	/**
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws SQLException
	 * @throws NoSuchFieldException
	 */
	List<? extends CommonsEntity> selectAll() throws DaoException,
	InstantiationException, IllegalAccessException,
	InvocationTargetException, NoSuchMethodException, SQLException,
	NoSuchFieldException;

	/**
	 * @param qb
	 * @param fields
	 * @param orderBy
	 * @throws DaoException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 * @throws SQLException
	 * @throws NoSuchFieldException
	 */
	List<? extends CommonsEntity> select(SQLiteQueryBuilder qb,
			List<String> fields, String orderBy) throws DaoException,
			InstantiationException, IllegalAccessException,
			InvocationTargetException, NoSuchMethodException, SQLException,
			NoSuchFieldException;
}

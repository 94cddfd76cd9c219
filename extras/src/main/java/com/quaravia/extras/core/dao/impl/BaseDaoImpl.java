/*
 * Typed data access object that forwards nearly every operation to the injected universal DAO and
 * supplies its resolved entity class where the target call needs one. The constructor resolves
 * that class from the generic superclass of a concrete subclass. When the class is created
 * directly, as the "baseDao" bean, no type argument exists, so the class-based finders receive
 * null. Only lock runs through the Hibernate template inherited from HibernateDaoSupport, which
 * needs the session factory set by setHibernateSessionFactory. Cache flag and region are read from
 * and written to the universal DAO, not kept here.
 */
package com.quaravia.extras.core.dao.impl;

import com.quaravia.extras.core.dao.IBaseDao;
import com.quaravia.extras.core.dao.IUniversalDao;
import com.quaravia.extras.core.dao.model.AbstractEntity;
import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;

import java.lang.reflect.ParameterizedType;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Filter;
import org.hibernate.LockMode;
import org.hibernate.SessionFactory;
import org.hibernate.type.Type;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;

@Repository("baseDao")
public class BaseDaoImpl<T extends AbstractEntity> extends HibernateDaoSupport
    implements IBaseDao<T> {

	/**
	 * getClass() is the runtime subclass, so log output is named after the concrete DAO rather
	 * than BaseDaoImpl.
	 */
	protected final Log log = LogFactory.getLog(getClass());

	/**
	 * Stays null unless the direct subclass binds T to a concrete class; every entityClass-based
	 * delegate then receives null.
	 */
	private Class<T> entityClass;
	@Autowired
	private IUniversalDao universalDao;

	/**
	 * For UserDao extends BaseDaoImpl<User>, the generic superclass is a ParameterizedType and
	 * entityClass becomes User.class. For BaseDaoImpl itself the superclass is the plain class
	 * HibernateDaoSupport, so the branch is skipped. A further subclass of UserDao that adds no
	 * type argument also sees a plain class and skips it.
	 */
	@SuppressWarnings({ "unchecked" })
	public BaseDaoImpl() {

		// Resolve the entity type from the generic superclass of a concrete subclass.
		if (ParameterizedType.class.isAssignableFrom(getClass()
				.getGenericSuperclass().getClass())) {
			this.entityClass = (Class<T>) ((ParameterizedType) getClass()
					.getGenericSuperclass()).getActualTypeArguments()[0];
		}
	}

	@Override
	public void clear() {

		this.universalDao.clear();
	}

	@Override
	public Long create(T obj) {

		// The identifier returned by the universal DAO is cast to Long, so entities must use Long
		// identifiers or a ClassCastException is thrown here.
		return (Long) this.universalDao.create(obj);
	}

	@Override
	public void createOrUpdate(Collection<T> objs) {

		this.universalDao.createOrUpdate(objs);
	}

	@Override
	public void createOrUpdate(T obj) {

		this.universalDao.createOrUpdate(obj);
	}

	@Override
	public void eagerLoad(T obj) {

		this.universalDao.eagerLoad(obj);
	}

	@Override
	public Filter enableFilter(String name) {

		return this.universalDao.enableFilter(name);
	}

	@Override
	public void evict(T obj) {

		this.universalDao.evict(obj);
	}

	@Override
	public List<T> findAll() {

		// Passes the resolved entity class so the universal DAO knows which entity type to load.
		return this.universalDao.findAll(this.entityClass);
	}

	@Override
	public T findById(Long id) {

		return this.universalDao.findById(this.entityClass, id);
	}

	@Override
	public List<T> findByIds(Long[] ids) {

		return this.universalDao.findByIds(this.entityClass, ids);
	}

	@Override
	public List<T> findExample(T example) {

		return this.universalDao.findExample(this.entityClass, example);
	}

	@Override
	public void flush() {

		this.universalDao.flush();
	}

	@Override
	public T getById(Long id) {

		return this.universalDao.getById(this.entityClass, id);
	}

	@Override
	public boolean getCacheable() {

		return this.universalDao.getCacheable();
	}

	@Override
	public Class<T> getEntityClass() {

		return this.entityClass;
	}

	@Override
	public long getNextVal(String sequenceName) {

		return this.universalDao.getNextVal(sequenceName);
	}

	@Override
	public String getRegion() {

		return this.universalDao.getRegion();
	}

	public IUniversalDao getUniversalDao() {

		return universalDao;
	}

	@Override
	public void lock(T entity, LockMode lock) {

		// Uses this DAO's own HibernateTemplate instead of the universal DAO, so it needs the
		// session factory injected through setHibernateSessionFactory.
		super.getHibernateTemplate().lock(entity, lock);
	}

	@Override
	public T merge(T obj) {

		return this.universalDao.merge(obj);
	}

	@Override
	public int queryCountHql(String countHql, Map<String, ?> params) {

		return this.universalDao.queryCountHql(countHql, params);
	}

	@Override
	public int queryCountNativeSQL(String countSql, Map<String, ?> params) {

		return this.universalDao.queryCountNativeSQL(countSql, params);
	}

	@Override
	public List<T> queryHql(String hql, Map<String, ?> params) {

		// Unchecked cast: element types are not checked here, so a query returning non-T rows
		// fails only when an element is read as T.
		return (List<T>) this.universalDao.queryHql(hql, params);
	}

	@Override
	public PageResult<T> queryHql(String hql, String countHql, Map<String, ?> params, int offsetIndex, int pageSize) {

		// Hands both the row query and its count query to the universal DAO with the caller's
		// offset and page size unchanged.
		return this.universalDao.queryHql(hql, countHql, params, offsetIndex, pageSize);
	}

	@Override
	public T queryHqlTopOne(String hql, Map<String, ?> params) {

		return (T) this.universalDao.queryHqlTopOne(hql, params);
	}

	@Override
	public List<T> queryNamedQuery(String namedQuery, Map<String, Object> params) {

		return this.universalDao.queryNamedQuery(namedQuery, params);
	}

	@Override
	public List<T> queryNativeSQL(Class<T> entityClass, String sql, Map<String, ?> params) {

		// Uses the entityClass parameter, which shadows the field, so results are mapped to the
		// caller's class rather than the resolved one.
		return this.universalDao.queryNativeSQL(entityClass, sql, params);
	}

	@Override
	public List<T> queryNativeSQL(Class<T> entityClass, String sql, Map<String, ?> params, Map<String, Type> typeMapping) {
		return this.universalDao.queryNativeSQL(entityClass, sql, params, typeMapping);
	}

	@Override
	public PageResult<T> queryNativeSQL(Class<T> entityClass, String sql, String countSql, Map<String, ?> params,
			Map<String, Type> typeMapping, int offsetIndex, int pageSize) {

		return this.universalDao.queryNativeSQL(entityClass, sql, countSql, params, typeMapping, offsetIndex, pageSize);
	}

	@Override
	public List<Map<String, ?>> queryNativeSQL(String sql, Map<String, ?> params) {

		return this.universalDao.queryNativeSQL(sql, params);
	}

	@Override
	public List<Map<String, ?>> queryNativeSQL(String sql, Map<String, ?> params, Map<String, Type> typeMapping) {

		return this.universalDao.queryNativeSQL(sql, params, typeMapping);
	}

	@Override
	public PageResult<Map<String, ?>> queryNativeSQL(String sql, String countSql, Map<String, ?> params, int offsetIndex,
			int pageSize) {

		return this.universalDao.queryNativeSQL(sql, countSql, params, offsetIndex, pageSize);
	}

	@Override
	public PageResult<Map<String, ?>> queryNativeSQL(String sql, String countSql, Map<String, ?> params, Map<String, Type> typeMapping,
			int offsetIndex, int pageSize) {

		return this.universalDao.queryNativeSQL(sql, countSql, params, typeMapping, offsetIndex, pageSize);
	}

	@Override
	public PageResult<T> queryQueryCriteria(String fromClause, String distinctName, String joinClause, String orderClause, String[] whereBodies,
			QueryCriteria<String, Object> criteria) {

		// Prefixes the caller's clauses and criteria with the resolved entity class; distinctName
		// is the only difference from the overload below.
		return this.universalDao.queryQueryCriteria(this.entityClass, fromClause, distinctName, joinClause, orderClause, whereBodies, criteria);
	}

	@Override
	public PageResult<T> queryQueryCriteria(String fromClause, String joinClause, String orderClause, String[] whereBodies,
			QueryCriteria<String, Object> criteria) {

		return this.universalDao.queryQueryCriteria(this.entityClass, fromClause, joinClause, orderClause, whereBodies, criteria);
	}

	@Override
	public void remove(Collection<T> objs) {

		this.universalDao.remove(objs);
	}

	@Override
	public void remove(Object obj) {

		// Accepts any Object, not only T, so entities of other types can be removed through this
		// DAO.
		this.universalDao.remove(obj);
	}

	@Override
	public void saveOrUpdate(T obj) {

		// Same delegate as createOrUpdate(T), so the two methods behave identically.
		this.universalDao.createOrUpdate(obj);
	}

	@Override
	public void setCacheable(boolean cacheable) {

		this.universalDao.setCacheable(cacheable);
	}

	/**
	 * Spring injects the session factory here and it is passed to HibernateDaoSupport, which
	 * builds the template that lock uses.
	 */
	@Autowired
	public void setHibernateSessionFactory(SessionFactory sessionFactory) {

		super.setSessionFactory(sessionFactory);
	}

	@Override
	public void setRegion(String region) {

		this.universalDao.setRegion(region);
	}

	@Override
	public T uniqueResult(String hql, Map<String, ?> params) {

		// Unchecked cast of the single result; a non-T result fails only where the caller uses it
		// as T.
		return (T) this.universalDao.uniqueResult(hql, params);
	}

	@Override
	public T update(T o) {

		return (T) this.universalDao.update(o);
	}

	@Override
	public int updateHql(String hql, Map<String, ?> params) {

		// Returns the count the universal DAO reports for the bulk HQL statement.
		return this.universalDao.updateHql(hql, params);
	}

	@Override
	public int updateNamedQuery(String queryName, Map<String, Object> params) {

		return this.universalDao.updateNamedQuery(queryName, params);
	}

	@Override
	public int updateNativeSQL(String sql, Map<String, ?> params) {

		return this.universalDao.updateNativeSQL(sql, params);
	}
}

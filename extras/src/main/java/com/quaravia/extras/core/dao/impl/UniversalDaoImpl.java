/*
 * Provides a Spring repository bean that runs Hibernate work through the HibernateTemplate
 * inherited from HibernateDaoSupport: saving, updating, deleting and loading entities, HQL and
 * native SQL queries, named queries and bulk updates. Most query methods read two per-thread
 * settings, a query-cache flag and a cache region, so a caller that wants caching calls
 * setCacheable and setRegion on the same thread before querying. The paged methods first run a
 * count query, either given or derived by QLUtil.generateCountQL, and fill a PageResult with
 * total, page size, page count and start index. They then run the main query limited to one page:
 * HQL through setFirstResult/setMaxResults, native SQL by wrapping it in a rownum subquery.
 * queryQueryCriteria builds HQL from clauses with QLUtil, pages it through queryHql and copies the
 * page figures back into the QueryCriteria.
 */
package com.quaravia.extras.core.dao.impl;

import com.quaravia.extras.core.dao.IUniversalDao;
import com.quaravia.extras.core.dao.util.QLUtil;
import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;
import com.quaravia.extras.core.util.StringUtil;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Filter;
import org.hibernate.HibernateException;
import org.hibernate.LockMode;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.type.Type;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.HibernateCallback;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;
import org.springframework.stereotype.Repository;

/**
 * 通用的数据访问操作类
 */
@Repository("universalDao")
public class UniversalDaoImpl extends HibernateDaoSupport implements IUniversalDao {

    /**
     * Per-thread query-cache flag, static so every instance sees the same value on a given thread;
     * it stays set until setCacheable changes it, and an unset value reads as false through
     * getCacheable.
     */
    private static ThreadLocal<Boolean> tlCacheable = new ThreadLocal<Boolean>();

    /**
     * Per-thread cache region passed to setCacheRegion by the query methods; it is null until
     * setRegion is called on the thread.
     */
    private static ThreadLocal<String> tlRegion = new ThreadLocal<String>();

    protected final Log log = LogFactory.getLog(getClass());

    /**
     * 将Type关联到SQLQuery,这样可以方便获取数据库的特定类型数据
     * 
     * @param sqlQuery
     * @param typeMapping
     */
    private void addTypeMapping(final SQLQuery sqlQuery, final Map<String, Type> typeMapping) {
        // A null map adds no scalars; otherwise each key is a column alias declared with its
        // Hibernate type, so the driver value is read as that type.
        if (typeMapping != null) {
            Set<String> set = typeMapping.keySet();
            for (String key : set) {
                sqlQuery.addScalar(key, typeMapping.get(key));
            }
        }
    }

    /**
     * Detaches every object from the session, so pending changes not yet flushed are dropped.
     */
    @Override
    public void clear() {
        getHibernateTemplate().clear();
    }

    /**
     * 创建
     */
    public Serializable create(Serializable entity) {
        // Returns the identifier Hibernate assigned or read for the new entity.
        return super.getHibernateTemplate().save(entity);
    }

    @Override
	public void createOrUpdate(Collection objs) {
		// Saves or updates each element of the collection in turn, choosing by whether the object
		// is new or detached.
		this.getHibernateTemplate().saveOrUpdateAll(objs);
	}

	/**
     * 创建或保存对象到数据库
     * 
     * @param obj
     */
    public void createOrUpdate(Object obj) {
        super.getHibernateTemplate().saveOrUpdate(obj);
    }

    /**
     * 确保相关对象数据已经加载
     * 
     * @param obj
     */
    public void eagerLoad(Object obj) {
        // Forces a lazy proxy or collection to load its data; the owning session must still be
        // open for this to succeed.
        super.getHibernateTemplate().initialize(obj);
    }

    /**
     * Enable the named filter for this current session.
     * 
     * @param filterName
     *          The name of the filter to be enabled.
     * 
     * @return The Filter instance representing the enabled filter.
     */
    public Filter enableFilter(String filterName) {
        // The filter is enabled on the session the template uses, so it applies only to queries
        // run in that session.
        return getHibernateTemplate().enableFilter(filterName);
    }

    /**
     * 将对象从当前会话中移除
     * 
     * @param obj
     */
    public void evict(Object obj) {
        super.getHibernateTemplate().evict(obj);
    }

    /**
     * 根据类型,查询数据库中所有该类型的对象
     * 
     * @param <T>
     * @param entityClass
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Class<T> entityClass) {
        return super.getHibernateTemplate().loadAll(entityClass);
    }

    /**
     * Return the persistent instance (possibly a proxy) of the given entity
     * class with the given identifier.
     * 
     * @param <T>
     * @param entityClass
     * @param id
     * @return
     */
    public <T> T findById(final Class<T> entityClass, final Long id) {
        // Unlike getById, load may hand back an uninitialized proxy and fails instead of returning
        // null when no row has this id.
        return this.getHibernateTemplate().load(entityClass, id);
    }
    
    public <T> List<T> findByIds(final Class<T> entityClass, final Long[] ids) {
        // Requires the entity to have a property named id; the whole ids array is bound to the
        // single :ids parameter.
        final String hql = "from " + entityClass.getName() + " c where c.id in (:ids)";
        final Map<String, Object> params = new HashMap<String, Object>();
        // Hibernate's setProperties binds an array value as a parameter list, so the IN clause
        // expands to one placeholder per id.
        params.put("ids", ids);
        // executeFind runs the callback in the template's session and returns its list.
        return (List<T>) this.getHibernateTemplate().executeFind(new HibernateCallback<List<T>>() {
            public List<T> doInHibernate(Session session) throws SQLException {
                Query query = session.createQuery(hql);
                query.setProperties(params);
                return query.list();
            }
        });
    }

    /**
     * Find instances by an example objects,just for single table
     * 
     * @param entityClass
     * @param example
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> findExample(Class<T> entityClass, Object example) {
        // The entity type comes from the example object's class; its non-null simple properties
        // become equality conditions.
        return super.getHibernateTemplate().findByExample(example);
    }

    /**
     * 将会话中的变更同步到数据库
     */
    public void flush() {
        super.getHibernateTemplate().flush();
    }

    /**
     * Get the persistent instance of the given entity class with the given
     * identifier,
     * 
     * @param <T>
     * @param entityClass
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getById(final Class<T> entityClass, final Long id) {
        // Returns null when no row has this id, and hits the database or session at once rather
        // than returning a proxy.
        return this.getHibernateTemplate().get(entityClass, id);
    }

    /**
     * 获得当前线程的查询缓存设置
     */
    public boolean getCacheable() {
        Boolean c = tlCacheable.get();

        // An unset flag means no query caching.
        return c == null ? false : c;
    }

    /**
     * 从SessionFactory 获得 Connection
     * 
     * @return
     */
    public Connection getConnection() {
        // getCurrentSession needs a session bound to the current context, usually an active
        // transaction; the connection returned belongs to that session.
        return this.getHibernateTemplate().getSessionFactory().getCurrentSession().connection();
    }

    /**
     * Reads the next value of a database sequence by selecting it from dual; the sequence name is
     * inserted into the SQL as given.
     */
    @SuppressWarnings("unchecked")
    public long getNextVal(final String sequenceName) {
        Object r = super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                SQLQuery query = session.createSQLQuery("select " + sequenceName + ".nextVal from dual");
                return query.uniqueResult();
            }
        });
        // Any non-numeric result, including null, yields 0; a numeric one such as a decimal 1001
        // becomes 1001L.
        if (r instanceof Number) {
            return ((Number) r).longValue();
        } else {
            return 0;
        }

    }
    
    /**
     * Returns null when setRegion has not been called on this thread.
     */
    public String getRegion() {
        return tlRegion.get();
    }

    /**
     * 锁定数据库对象
     * 
     * @param entity
     * @param lock
     */
    public void lock(Object entity, LockMode lock) {
        // Applies the lock mode to the entity, reattaching it to the session if needed.
        super.getHibernateTemplate().lock(entity, lock);
    }

    /**
     * 合并数据库对象
     * 
     * @param obj
     */
    @SuppressWarnings("unchecked")
    public <T> T merge(T obj) {
        // Copies the object's state onto the persistent instance with the same id and returns that
        // instance; the argument itself is not attached.
        return this.getHibernateTemplate().merge(obj);
    }


    
    /**
     * 通过计数型Hql来查询数据库中数据, 例如:" select count(*) from Sale s where s.saleDt = :saleDt"
     * 
     * @param countHql
     * @return
     */
    @SuppressWarnings("unchecked")
    public int queryCountHql(final String countHql, final Map<String, ?> params) {
        // The count query yields a one-row list holding the count.
        List result_list = this.getHibernateTemplate().executeFind(
            new HibernateCallback() {
                public Object doInHibernate(Session session) throws SQLException {
                    Query query = session.createQuery(countHql);
                    query.setProperties(params);
                    return query.list();
                }
            });
        // HQL count(*) returns a Long, so a count of 42 arrives as [42L] and returns 42.
        return ((Long) result_list.get(0)).intValue();
    }

    /**
     * 从SQL查询表达式中计算满足条件的记录
     * 
     * @param countSql
     * @param params
     * @return
     */
    public int queryCountNativeSQL(final String countSql, final Map<String, ?> params) {
        // A native count's type depends on the driver, so the result is read through Number rather
        // than a concrete class.
        return ((Number) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                SQLQuery sqlQuery = session.createSQLQuery(countSql);
                sqlQuery.setProperties(params);
                return sqlQuery.uniqueResult();
            }
        })).intValue();
    }

    /**
     * 执行Hql查询,返回结果列表
     * 
     * @param hql
     * @param params
     * @return
     */
    @SuppressWarnings("unchecked")
    public Object queryHql(final String hql, final Map<String, ?> params) {
        // Returns the result list typed as Object; the per-thread cache settings are applied
        // before execution.
        return super.getHibernateTemplate().executeFind(
            new HibernateCallback<Object>() {
                public Object doInHibernate(Session session) throws SQLException {
                    Query query = session.createQuery(hql);
                    query.setProperties(params);
                    query.setCacheable(getCacheable());
                    query.setCacheRegion(getRegion());
                    return query.list();
                }
            });
    }

    /**
     * 分页查询
     * 
     * @param hql
     * @param countHql
     * @param params
     * @param offsetIndex
     * @param pageSize
     * @return PageResult 带查询结果
     */
    @SuppressWarnings("unchecked")
    public <T> PageResult<T> queryHql(final String hql, String countHql, final Map<String, ?> params, int offsetIndex,
            final int pageSize) {
        final PageResult<T> pr = new PageResult<T>();
        // Without a count query the total stays at the PageResult's initial value, and the
        // clamping below works from that.
        if (countHql != null) {
            pr.setTotalCount(queryCountHql(countHql, params));
        }
        if (pageSize > 0) {
            int totalCount = pr.getTotalCount();
            // A ceiling division. For example, 25 rows with pageSize 10 gives (25+10-1)/10 = 3
            // pages.
            int totalPage = (totalCount + pageSize - 1) / pageSize; // 总页数
            pr.setPageSize(pageSize);
            pr.setTotalPage(totalPage);
            int startIndex = offsetIndex; // 起始记录数
            // Worked example with 25 rows and pageSize 10: offset 30 is stepped back to 20 and
            // stays; offset 25 becomes 15. The later checks force a non-negative start below the
            // total, else 0.
            if (startIndex >= totalCount) { // 如果起始数,大于总大小,则将起始记录数改为<总记录数总数
                startIndex -= pageSize;
            }
            if (startIndex < 0) {
                startIndex = 0;
            }
            // With no rows, offset 0 becomes -10, then 0, and stays 0 here because 0 >= 0.
            if (startIndex >= totalCount) {
                startIndex = 0;
            }
            // One-based page number by integer division: start 0 gives page 1, start 20 gives page
            // 3, and a start of 15 gives page 2.
            int currentPage = (startIndex + pageSize) / pageSize;
            pr.setStartIndex(startIndex);
            pr.setCurrentPage(currentPage);
        }
        List<T> content = (List<T>) this.getHibernateTemplate().executeFind(
            new HibernateCallback<List<T>>() {
                public List<T> doInHibernate(Session session) throws SQLException {
                    Query query = session.createQuery(hql);
                    query.setCacheable(getCacheable());
                    query.setCacheRegion(getRegion());
                    query.setProperties(params);
                    // Only when the block above set a positive page size is the query limited to
                    // one page; otherwise every row is returned.
                    if (pr.getPageSize() > 0) {
                        query.setFirstResult(pr.getStartIndex());
                        query.setMaxResults(pr.getPageSize());
                    }
                    return query.list();
                }
            });
        // The PageResult carries both the page figures set above and the rows of this page.
        pr.setContents(content);
        return pr;
    }


    
    /**
     * Runs HQL and returns only its first row, or null when nothing matches.
     */
    @SuppressWarnings("unchecked")
	public Object queryHqlTopOne(final String hql, final Map<String, ?> params) {
        return this.getHibernateTemplate().execute(new HibernateCallback<Object>() {
            public Object doInHibernate(Session session) throws SQLException {
                Query query = session.createQuery(hql);
                query.setProperties(params);
                // Limiting to one row keeps uniqueResult from failing when the query matches
                // several rows.
                query.setMaxResults(1);
                query.setFirstResult(0);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                return query.uniqueResult();
            }
        });
    }

    /**
     * Runs a query defined by name in the mappings, using the per-thread cache settings.
     */
    @Override
    public List queryNamedQuery(String queryName, Map<String, Object> params) {
        // Takes the session bound to the current transaction, or opens a new one when none is
        // bound; the finally block below releases it.
        Session session = super.getSession();
        try {
            Query query = session.getNamedQuery(queryName);
            query.setProperties(params);
            query.setCacheable(getCacheable());
            query.setCacheRegion(getRegion());
            return query.list();
        } finally {
            // Closes a session opened here for want of a transaction; a transaction's stays open.
            super.releaseSession(session);
        }
    }

    /**
     * 查询本地SQL查询结果, 比如: select* from d_student_person s, d_cls where s.age = :age
     * 根据查询结果自动将数据对组合成相应的对象模型
     * 
     * @param entityClass
     * @param sql
     * @param params
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryNativeSQL(final Class<T> entityClass, final String sql, final Map<String, ?> params) {
        // The SQL's columns must match the mapping of entityClass, because addEntity builds one
        // entity per row from them.
        return super.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {
            public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
                SQLQuery query = session.createSQLQuery(sql);
                query.setProperties(params);
                query.addEntity(entityClass);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                return query.list();
            }
        });
    }

    /**
     * 查询本地SQL查询结果, 比如: select* from d_student_person s, d_cls where s.age = :age
     * 根据查询结果自动将数据对组合成相应的对象模型
     * 
     * @param entityClass
     * @param sql
     * @param params
     * @param typeMapping
     * @return
     */
    @SuppressWarnings("unchecked")
	public <T> List<T> queryNativeSQL(final Class<T> entityClass, final String sql, final Map<String, ?> params, final Map<String, Type> typeMapping) {
        // Same as the variant above, but also declares the scalar columns in typeMapping.
        return super.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {
            public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
                SQLQuery query = session.createSQLQuery(sql);
                query.setProperties(params);
                query.addEntity(entityClass);
                addTypeMapping(query, typeMapping);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                return query.list();
            }
        });
    }

    /**
     * 执行本地SQL查询
     * 
     * @param entityClass
     * @param sql
     *          原SQL，oracle作分页处理后，显示的字段会比原字段多一个(rn)
     * @param countSql
     *          给出一个符合查询结果的计数查询
     * @param params
     * @param typeMapping
     * @param offsetIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> PageResult<T> queryNativeSQL(final Class<T> entityClass, final String sql, String countSql, final Map<String, ?> params,
            final Map<String, Type> typeMapping, final int offsetIndex, final int pageSize) {
        // Start index and page size are stored as given, without the clamping the paged HQL
        // variant applies.
        final PageResult<T> pr = new PageResult<T>();
        pr.setStartIndex(offsetIndex);
        pr.setPageSize(pageSize);
        // A blank countSql is replaced by a count query derived from sql with no distinct column;
        // the count runs only if a query was obtained.
        if (StringUtil.isNullOrBlank(countSql)) {
            countSql = QLUtil.generateCountQL(sql, null);
        }
        if (countSql != null) {
            pr.setTotalCount(queryCountNativeSQL(countSql, params));
        }
        // A page size of 0 turns paging off. With 25 rows, pageSize 10 and offset 20: totalPage is
        // (25+9)/10 = 3 and currentPage is (20+10)/10 = 3.
        if (pageSize != 0) {
            pr.setTotalPage((pr.getTotalCount() + pageSize - 1) / pageSize);
            pr.setCurrentPage((offsetIndex + pageSize) / pageSize);
        }
        List<T> content = super.getHibernateTemplate().execute(new HibernateCallback<List<T>>() {
            public List<T> doInHibernate(Session session) throws HibernateException, SQLException {
                StringBuffer sb = new StringBuffer();

                // The inner select numbers the rows of sql as rn in their query order, and the
                // outer filter keeps rn in (offset, offset+pageSize]; offset 20 with pageSize 10
                // yields rows 21 to 30.
                if (pageSize != 0) {
                    sb.append(" Select main.* ");
                    sb.append(" From  ");
                    sb.append(" (Select t.*,rownum rn  ");
                    sb.append("  from ( ");
                    sb.append(sql);
                    sb.append("       ) t  ");
                    sb.append(" ) main ");

                    sb.append(" where main.rn > ");
                    sb.append(offsetIndex);
                    sb.append(" and main.rn <=");
                    sb.append((offsetIndex + pageSize));
                } else {
                    sb.append(sql);
                }
                // The same params are bound to the wrapped query, since the wrapper adds no
                // parameters of its own.
                SQLQuery query = session.createSQLQuery(sb.toString());
                query.addEntity(entityClass);
                query.setProperties(params);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                addTypeMapping(query, typeMapping);
                return query.list();
            }
        });
        pr.setContents(content);
        return pr;
    }

    /**
     * 执行本地SQL语句查询
     * 
     * @param sql
     * @param params
     * @return
     */
    public List<Map<String, ?>> queryNativeSQL(final String sql, final Map<String, ?> params) {
        // Delegates with no type mapping, so column types come from the driver.
        return queryNativeSQL(sql, params, null);
    }

    /**
     * 执行本地SQL语句查询
     * 
     * @param sql
     * @param params
     * @param typeMapping
     * @return
     */
    public List<Map<String, ?>> queryNativeSQL(final String sql, final Map<String, ?> params, final Map<String, Type> typeMapping) {
        // Returns each row as a map instead of an entity.
        return (List<Map<String, ?>>) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                SQLQuery query = session.createSQLQuery(sql);
                query.setProperties(params);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                addTypeMapping(query, typeMapping);
                // Turns each row into a map keyed by column alias, so callers read values by the
                // names the SQL gives its columns.
                query.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
                return query.list();
            }
        });
    }

    /**
     * 执行本地分页SQL查询
     * 
     * @param sql
     * @param countSql
     * @param params
     * @param offsetIndex
     * @param pageSize
     * @return
     */
    public PageResult<Map<String, ?>> queryNativeSQL(final String sql, String countSql, final Map<String, ?> params, int offsetIndex,
            final int pageSize) {
        // Delegates with no type mapping.
        return queryNativeSQL(sql, countSql, params, null, offsetIndex, pageSize);
    }

    /**
     * 执行本地分页SQL查询
     * 
     * @param sql
     * @param countSql
     * @param params
     * @param typeMapping
     * @param offsetIndex
     * @param pageSize
     * @return
     */
    @SuppressWarnings("unchecked")
    public PageResult<Map<String, ?>> queryNativeSQL(final String sql, String countSql, final Map<String, ?> params,
            final Map<String, Type> typeMapping, final int offsetIndex, final int pageSize) {
        // Start index and page size are stored unclamped, as in the entity variant.
        final PageResult<Map<String, ?>> pr = new PageResult<Map<String, ?>>();
        pr.setStartIndex(offsetIndex);
        pr.setPageSize(pageSize);
        // As in the entity variant, a blank countSql is replaced by a count query derived from sql.
        if (StringUtil.isNullOrBlank(countSql)) {
            countSql = QLUtil.generateCountQL(sql, null);
        }
        if (countSql != null) {
            pr.setTotalCount(queryCountNativeSQL(countSql, params));
        }
        // Same page arithmetic as the entity variant: pageSize 0 skips it, and 25 rows with
        // pageSize 10 give 3 pages.
        if (pageSize != 0) {
            pr.setTotalPage((pr.getTotalCount() + pageSize - 1) / pageSize);
            pr.setCurrentPage((offsetIndex + pageSize) / pageSize);
        }
        List<Map<String, ?>> content = (List<Map<String, ?>>) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                StringBuffer sb = new StringBuffer();
                // Same rownum wrapper as the entity variant: rows offset+1 through offset+pageSize
                // are kept.
                if (pageSize != 0) {
                    sb.append(" Select main.* ");
                    sb.append(" From  ");
                    sb.append(" (Select t.*,rownum rn  ");
                    sb.append("  from ( ");
                    sb.append(sql);
                    sb.append("       ) t  ");
                    sb.append(" ) main ");

                    sb.append(" where main.rn > ");
                    sb.append(offsetIndex);
                    sb.append(" and main.rn <=");
                    sb.append((offsetIndex + pageSize));
                } else {
                    sb.append(sql);
                }
                SQLQuery query = session.createSQLQuery(sb.toString());
                query.setProperties(params);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                addTypeMapping(query, typeMapping);
                // When paging, each row map also holds the rn column added by the wrapper, since
                // the outer select takes main.*.
                query.setResultTransformer(CriteriaSpecification.ALIAS_TO_ENTITY_MAP);
                return query.list();
            }
        });
        pr.setContents(content);
        return pr;
    }

    /**
     * 根据QueryCriteria查询数据
     * 
     * @param <T>
     *          返回数据类型
     * @param entityClass
     *          查询从属目录
     * @param fromClause
     *          查询语句中的FROM子语句
     * @param distinctName
     *          计数查询中使用的distinct字段
     * @param joinClause
     *          查询语句中的JOIN子句
     * @param orderClause
     *          查询语句中的ORDER子句,可以排除 QueryClause里面的order 子句重叠
     * @param whereBodies
     *          各查询组合条件
     * @param criteria
     *          查询的从属目录以及页码
     * @see{@link QueryCriteria}
     * 
     */
    public <T> PageResult<T> queryQueryCriteria(Class<T> entityClass, String fromClause, String distinctName, String joinClause, String orderClause,
            String[] whereBodies, QueryCriteria<String, Object> criteria) {
        // The criteria's own entries become named parameters, and the same map is passed to
        // QLUtil.generateQL while it builds the HQL.
        Map<String, Object> params = new HashMap<String, Object>();
        params.putAll(criteria);
        String sort = criteria.getSort();
        String direction = criteria.getDirection();
        String hql = QLUtil.generateQL(fromClause, joinClause, orderClause, whereBodies, sort, direction, params);
        int pageSize = criteria.getPageSize();
        int startIndex = criteria.getStartIndex();
        // The count query is derived from the generated HQL, with distinctName (possibly null)
        // used as the counted column.
        String countHql = QLUtil.generateCountQL(hql, distinctName);
        // queryHql may clamp the start index, as with an offset past the last row.
        PageResult<T> result = this.queryHql(hql, countHql, params, startIndex, pageSize);
        // Writing the figures back lets the caller's criteria show the page actually returned
        // rather than the one requested.
        criteria.setStartIndex(result.getStartIndex());
        criteria.setPage(result.getCurrentPage());
        criteria.setTotalCount(result.getTotalCount());
        criteria.setTotalPage(result.getTotalPage());
        return result;
    }

    /**
     * queryQueryCriteria查询数据
     * 
     * @param <T>
     *          返回数据类型
     * @param entityClass
     *          查询从属目录
     * @param fromClause
     *          查询语句中的FROM子语句
     * @param joinClause
     *          查询语句中的JOIN子句
     * @param orderClause
     *          查询语句中的ORDER子句，可以排除QueryClause 里面的order 子句重叠
     * @param whereBodies
     *          各查询组合条件
     * @param criteria
     *          查询的从属目录以及页码
     * @see {@link QueryCriteria}
     * 
     */
    public <T> PageResult<T> queryQueryCriteria(Class<T> entityClass, String fromClause, String joinClause, String orderClause, String[] whereBodies,
            QueryCriteria<String, Object> criteria) {

        // Delegates with no distinct column for the count query.
        return queryQueryCriteria(entityClass, fromClause, null, joinClause, orderClause, whereBodies, criteria);
    }

    /**
     * 删除对象
     * 
     * @param objs
     */
    public void remove(Collection objs) {
        // Deletes each object in the collection in turn.
        super.getHibernateTemplate().deleteAll(objs);

    }

    /**
     * 删除对象
     * 
     * @param obj
     */
    public void remove(Object obj) {
        // Deletes the object; a detached object is reattached first by its identifier.
        super.getHibernateTemplate().delete(obj);

    }

    /**
     * 设置缓存方式,为后续的查询使用 hibernate的缓存机制
     * 
     * @param cacheable
     */
    public void setCacheable(boolean cacheable) {
        // Affects only queries run later on this thread, and stays set until called again.
        tlCacheable.set(cacheable);
    }

    /**
     * 注入Hibernate SessionFactory
     * 
     * @param sessionFactory
     *          Hibernate SessionFactory
     */
    @Autowired
    public void setHibernateSessionFactory(SessionFactory sessionFactory) {
        // Spring injects the SessionFactory here and hands it to HibernateDaoSupport, which builds
        // the HibernateTemplate every method uses.
        super.setSessionFactory(sessionFactory);
    }

    /**
     * 设置缓存域
     * 
     * @param region
     */
    public void setRegion(String region) {
        tlRegion.set(region);
    }

    @SuppressWarnings("unchecked")
    public Object uniqueResult(final String hql, final Map<String, ?> params) {
        // uniqueResult returns null when no row matches and fails when more than one does; unlike
        // queryHqlTopOne, the row count is not limited.
        return this.getHibernateTemplate().execute(new HibernateCallback<Object>() {
            public Object doInHibernate(Session session) throws SQLException {
                Query query = session.createQuery(hql);
                query.setProperties(params);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                return query.uniqueResult();
            }
        });
    }

    /**
     * 更新传入的对象
     * 
     * @param obj
     * @return 传入的对象
     */
    public Object update(Object obj) {
        // Reattaches a detached object so its state is written on flush, and returns the same
        // reference.
        super.getHibernateTemplate().update(obj);
        return obj;
    }

    /**
     * 通过编写Hql的Update语句更新指定对象 类似以下hql "update Instr i set i.instrName = :instrName where
     * i.id = :id "
     * 
     * @param hql
     * @return 更新条数
     */
    public int updateHql(final String hql, final Map<String, ?> params) {
        return (Integer) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws SQLException {
                Query query = session.createQuery(hql);
                query.setProperties(params);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                // Returns the number of rows changed, as reported by executeUpdate.
                return new Integer(query.executeUpdate());
            }
        });
    }

    /**
     * Runs a named update or delete statement and returns the number of rows affected.
     */
    @Override
    public int updateNamedQuery(String queryName, Map<String, Object> params) {
        Session session = super.getSession();
        try {
            Query query = session.getNamedQuery(queryName);
            query.setProperties(params);
            return query.executeUpdate();
        } finally {
            // Releases the session taken above, whether or not the update succeeded.
            super.releaseSession(session);
        }
    }

    /**
     * 其他SQL更新语句操作
     * 
     * @param sql
     * @param params
     */
    public int updateNativeSQL(final String sql, final Map<String, ?> params) {
        // executeUpdate's int is boxed by the callback and unboxed here as the affected-row count.
        return (Integer) super.getHibernateTemplate().execute(new HibernateCallback() {
            public Object doInHibernate(Session session) throws HibernateException, SQLException {
                SQLQuery query = session.createSQLQuery(sql);
                query.setProperties(params);
                query.setCacheable(getCacheable());
                query.setCacheRegion(getRegion());
                return query.executeUpdate();
            }
        });
    }

}

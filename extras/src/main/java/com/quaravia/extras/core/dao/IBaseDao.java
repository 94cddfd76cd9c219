/*
 * Declares the data-access contract for one entity type T, built on Hibernate types. It covers id
 * lookups, writes, session control, HQL, named-query and native SQL queries, and paged queries
 * that return PageResult. The interface fixes only signatures and leaves behaviour to
 * implementations. Code working with several entity types needs one instance per type.
 */
package com.quaravia.extras.core.dao;

import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Filter;
import org.hibernate.LockMode;
import org.hibernate.type.Type;

public interface IBaseDao<T> {

    /**
     * Exposes the Class bound to T so generic callers can reach the entity type at run time.
     */
    public Class<T> getEntityClass();

    /**
     * Region and cacheable are set on the DAO rather than per call; no query method below takes a
     * cache argument.
     */
    public void setRegion(String region);

    public String getRegion();

    public void setCacheable(boolean cacheable);

    public boolean getCacheable();    
   
    /**
     * Returns Hibernate's Filter for the given name, whose parameters the caller then sets.
     */
    public Filter enableFilter(String filterName);

    public long getNextVal(String sequenceName);

    public void createOrUpdate(T entity);

    public void createOrUpdate(Collection<T> entities);

    public void evict(T entity);

    public void clear();

    public void flush();

    public T getById(Long id);

    public T findById(Long id);

    /**
     * Ids come as an array of Long, and the result is a List of T.
     */
    public List<T> findByIds(final Long[] ids);

    public List<T> findExample(T entity);

    public List<T> findAll();

    public void lock(T entity, LockMode lockMode);

    public void eagerLoad(T entity);

    /**
     * update returns the entity, while saveOrUpdate and createOrUpdate return nothing, and create
     * returns a Long.
     */
    public T update(T entity);

    public void saveOrUpdate(T entity);

    public T merge(T entity);

    public Long create(T entity);

    /**
     * remove takes an id typed as Object, while the lookups take Long.
     */
    public void remove(Object id);

    public void remove(final Collection<T> entities);

    public int updateHql(String hql, Map<String, ?> params);

    /**
     * Named-query methods take Map<String, Object> parameters, while the HQL and SQL methods
     * accept Map<String, ?>.
     */
    @SuppressWarnings("unchecked")
    public List queryNamedQuery(String queryName, Map<String, Object> params);

    @SuppressWarnings("unchecked")
    public int updateNamedQuery(String queryName, Map<String, Object> params);

    /**
     * uniqueResult and queryHqlTopOne both return a single T from an HQL string and named
     * parameters.
     */
    public T uniqueResult(String hql, Map<String, ?> params);

    public List<T> queryHql(String hql, Map<String, ?> params);

    public T queryHqlTopOne(String hql, Map<String, ?> params);

    public int queryCountHql(String hql, Map<String, ?> params);

    /**
     * Paged variants take a separate count query next to the data query, plus page number and page
     * size, and wrap the rows in PageResult.
     */
    public PageResult<T> queryHql(String hql,
            String countHql, Map<String, ?> params, int pageNo, int pageSize);

    /**
     * With an entity class, native SQL rows come back as T; without one, they come back as maps
     * keyed by String.
     */
    public List<T> queryNativeSQL(Class<T> entityClass, String sql, Map<String, ?> params);

    /**
     * The extra types map pairs String names with Hibernate Type values.
     */
    public List<T> queryNativeSQL(Class<T> entityClass, String sql, Map<String, ?> params, Map<String, Type> types);

    public List<Map<String, ?>> queryNativeSQL(String sql, Map<String, ?> params);

    public List<Map<String, ?>> queryNativeSQL(String sql, Map<String, ?> params, Map<String, Type> types);

    public PageResult<T> queryNativeSQL(Class<T> entityClass, String sql,
            String countSql, Map<String, ?> params, Map<String, Type> types,
            int pageNo, int pageSize);

    public PageResult<Map<String, ?>> queryNativeSQL(String sql, String countSql,
            Map<String, ?> params, Map<String, Type> types, int pageNo, int pageSize);
    
    /**
     * The same paged map query without a types map.
     */
    public PageResult<Map<String, ?>> queryNativeSQL(String sql, String countSql,
            Map<String, ?> params, int pageNo, int pageSize);

    /**
     * Native update and count return int, as updateHql and queryCountHql do.
     */
    public int updateNativeSQL(String sql, Map<String, ?> params);

    public int queryCountNativeSQL(String sql, Map<String, ?> params);

    /**
     * Builds the query from a from clause, a join clause, the where bodies and an order clause,
     * and counts distinct distinctName values; the criteria object supplies the conditions and
     * paging.
     */
    public PageResult<T> queryQueryCriteria(String fromClause, String distinctName, String joinClause,
            String orderClause, String[] whereBodies, QueryCriteria<String, Object> criteria);

    /**
     * Same as above but counting all rows, with no distinctName.
     */
    public PageResult<T> queryQueryCriteria(String fromClause, String joinClause, String orderClause,
            String[] whereBodies, QueryCriteria<String, Object> criteria);

}

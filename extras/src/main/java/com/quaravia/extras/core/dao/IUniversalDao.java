/*
 * Declares a data-access contract for any entity type: most lookups and queries take the entity
 * Class per call and return it through a generic method type, so one instance can serve every
 * mapped type. The operations mirror IBaseDao, plus direct access to a JDBC Connection. Object or
 * Serializable stands in for T where no class is passed.
 */
package com.quaravia.extras.core.dao;

import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Filter;
import org.hibernate.LockMode;
import org.hibernate.type.Type;

public interface IUniversalDao {

    /**
     * Exposes a java.sql.Connection directly, alongside the Hibernate-level operations below.
     */
    public Connection getConnection();

    public void setRegion(String region);

    public String getRegion();

    public void setCacheable(boolean cacheable);

    public boolean getCacheable();

    public Filter enableFilter(String filterName);

    public long getNextVal(String sequenceName);

    public void createOrUpdate(Object entity);

    /**
     * Takes a raw Collection, so element types are not checked at compile time.
     */
    public void createOrUpdate(Collection entities);

    public void evict(Object entity);

    public void clear();

    public void flush();

    /**
     * The Class argument fixes the result type: passing X.class types the result as X.
     */
    @SuppressWarnings("unchecked")
    public <T> T getById(Class<T> entityClass, Long id);

    @SuppressWarnings("unchecked")
    public <T> T findById(Class<T> entityClass, Long id);

    @SuppressWarnings("unchecked")
    public <T> List<T> findByIds(Class<T> entityClass, final Long[] ids);

    @SuppressWarnings("unchecked")
    public <T> List<T> findExample(Class<T> entityClass, Object entity);

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Class<T> entityClass);

    public void lock(Object entity, LockMode lockMode);

    public void eagerLoad(Object entity);

    /**
     * merge keeps the argument's static type in its result, while update returns Object.
     */
    @SuppressWarnings("unchecked")
    public <T> T merge(T entity);

    public Object update(Object entity);

    /**
     * create accepts and returns Serializable, unlike IBaseDao.create, which takes T and returns a
     * Long.
     */
    public Serializable create(Serializable entity);

    /**
     * remove takes an Object id and no class, unlike the class-taking lookups.
     */
    public void remove(Object id);

    public void remove(final Collection entities);

    public int updateHql(String hql, Map<String, ?> params);

    @SuppressWarnings("unchecked")
    public List queryNamedQuery(String queryName, Map<String, Object> params);

    @SuppressWarnings("unchecked")
    public int updateNamedQuery(String queryName, Map<String, Object> params);

    public Object uniqueResult(String hql, Map<String, ?> params);

    /**
     * queryHql and queryHqlTopOne return Object here, not List<T> and T as in IBaseDao, so callers
     * must cast.
     */
    public Object queryHql(String hql, Map<String, ?> params);

    public Object queryHqlTopOne(String hql, Map<String, ?> params);

    public int queryCountHql(String hql, Map<String, ?> params);

    /**
     * No Class is passed, so T here comes only from the caller's assignment target.
     */
    @SuppressWarnings("unchecked")
    public <T> PageResult<T> queryHql(String hql, String countHql, Map<String, ?> params, int pageNo, int pageSize);

    /**
     * Entity-typed native queries take the class explicitly; the overloads without it return rows
     * as maps keyed by String.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> queryNativeSQL(Class<T> entityClass, String sql, Map<String, ?> params);

    @SuppressWarnings("unchecked")
    public <T> List<T> queryNativeSQL(Class<T> entityClass, String sql, Map<String, ?> params, Map<String, Type> types);

    public List<Map<String, ?>> queryNativeSQL(String sql, Map<String, ?> params);

    public List<Map<String, ?>> queryNativeSQL(String sql, Map<String, ?> params, Map<String, Type> types);

    @SuppressWarnings("unchecked")
    public <T> PageResult<T> queryNativeSQL(Class<T> entityClass, String sql,
            String countSql, Map<String, ?> params, Map<String, Type> types,
            int pageNo, int pageSize);

    public PageResult<Map<String, ?>> queryNativeSQL(String sql, String countSql,
            Map<String, ?> params, Map<String, Type> types, int pageNo, int pageSize);
    
    /**
     * The paged map query without a types map.
     */
    public PageResult<Map<String, ?>> queryNativeSQL(String sql, String countSql, Map<String, ?> params,
            int pageNo, int pageSize);

    public int updateNativeSQL(String sql, Map<String, ?> params);

    public int queryCountNativeSQL(String sql, Map<String, ?> params);

    /**
     * Class-taking counterparts of the IBaseDao queryQueryCriteria pair, with the entity class as
     * the first argument.
     */
    @SuppressWarnings("unchecked")
    public <T> PageResult<T> queryQueryCriteria(Class<T> entityClass, String fromClause, String distinctName, String joinClause,
            String orderClause, String[] whereBodies, QueryCriteria<String, Object> criteria);

    @SuppressWarnings("unchecked")
    public <T> PageResult<T> queryQueryCriteria(Class<T> entityClass, String fromClause, String joinClause, String orderClause,
            String[] whereBodies, QueryCriteria<String, Object> criteria);

}

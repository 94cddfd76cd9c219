package com.quaravia.extras.core.service;

import com.quaravia.extras.core.dao.IBaseDao;
import com.quaravia.extras.core.dao.IUniversalDao;
import com.quaravia.extras.core.dao.model.AbstractEntity;
import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * CRUD operations for one entity type. Per the method docs, DeleteableEntity instances are marked
 * deleted instead of removed.
 */
public interface ICrudService<T extends AbstractEntity> {

  /**
   * The DAO for T that the CRUD operations delegate to.
   */
  IBaseDao<T> getDao();

  /**
   * A DAO that is not typed by T.
   */
  IUniversalDao getUniversalDao();

  /**
   * 批量增加数据库实体,对应dao的createOrUpdate方法
   * 
   * @param o_list
   * @return
   */
  Collection<T> create(Collection<T> o_list);

  /**
   * 增加对象
   * 
   * @param o
   * @return
   */
  T create(T o);

  /**
   * 创建或更新一个数据库实体集合
   * 
   * @param oList 需要更新的数据库实体集合
   */
  void createOrUpdate(Collection<T> oList);

  /**
   * 创建或更新一个数据库实体
   * 
   * @param object 需要更新的数据库实体
   */
  void createOrUpdate(T object);

  /**
   * 删除对象,如果继承自DeleteableEntity则作逻辑删除
   * 
   * @param o
   */
  void delete(T o);

  /**
   * 根据ID删除对象
   * 
   * @param id
   */
  void delete(Long id);

  /**
   * 删除对象,如果继承自DeleteableEntity则作逻辑删除
   * 
   * @param list
   */
  void delete(Collection<T> list);

  /**
   * 批量删除数据库实体,如果继承自DeleteableEntity则作逻辑删除
   * 
   * @param ids
   */
  void delete(Long[] ids);

  /**
   * 根据示例实体查找数据库实体集合
   * 
   * @param example 示例实体
   * @return 符合查询实体的结果集或空集合
   */
  List<T> find(T example);

  /**
   * Unlike findById and findByIds, this contract does not promise to leave out deleted entities.
   */
  List<T> findAll();

  /**
   * 根据查询条件分页查找
   * 
   * @param query
   * @return
   */
  PageResult<T> findByCriteria(QueryCriteria<String, Object> query);

  /**
   * 根据ID查找由id指定的'未被删除'的数据库实体
   * 
   * @param id id
   * @return Object的id所对应的数据库实体或null
   */
  T findById(Long id);

  /**
   * 批量查询'未被删除'的数据库实体
   * 
   * @param ids
   * @return
   */
  List<T> findByIds(Long[] ids);

  /**
   * 根据ID查找由id指定的数据库实体
   * 
   * @param id id
   * @return Object的id所对应的数据库实体或null
   */
  T getById(Long id);

  /**
   * 获取是否支持持久层查询缓存
   * 
   * @return
   */
  boolean getQueryCacheable();

  /**
   * 根据hql统计记录数,仅供非常特殊的情况下使用
   * 
   * @param hql
   * @param params
   * @param distinctName
   * @return
   */
  int queryCountHql(String hql, Map<String, ?> params, String distinctName);

  /**
   * 根据hql查询记录,仅供非常特殊的情况下使用.
   * 
   * @param hql
   * @return List
   */
  List<T> queryHql(String hql, Map<String, ?> params);

  /**
   * 根据hql from子句之后的查询语句 分页查询
   * 
   * @param hql 被分页查询的语句 不包括from之前部分
   * @param countHql
   * @param params 设置参数
   * @param offsetIndex 开始位置 --pageNo*pageSize
   * @param pageSize 分页大小
   * @return
   */
  PageResult<T> queryHql(String hql, String countHql, Map<String, ?> params, int offsetIndex, int pageSize);

  /**
   * 设置否支持持久层查询缓存
   * 
   * @param cacheable
   */
  void setQueryCacheable(boolean cacheable);

  /**
   * 更新实体集合
   * 
   * @param o_list 需要更新的匹配数据库实体
   */
  void update(Collection<T> o_list);

  /**
   * 更新实体
   * 
   * @param o 需要更新的匹配数据库实体
   */
  T update(T o);

  /**
   * 根据一个带有名称的JPQL更新数据库记录
   * 
   * @param queryName 已定义的JPQL名称
   * @param params 语句的参数
   */
  int updateByNamedQuery(String queryName, Map<String, Object> params);

}

/*
 * Generic CRUD service in which nearly every method hands off to the DAO from the abstract getDao,
 * which subclasses provide. Deleting is logical for DeleteableEntity instances, which are flagged
 * and saved, and physical for all other entities. findByCriteria turns each criteria key into an
 * equality clause on the entity and passes the criteria object on for values and paging. The
 * universal DAO is injected separately and only handed out.
 */
package com.quaravia.extras.core.service.impl;

import com.quaravia.extras.core.dao.IBaseDao;
import com.quaravia.extras.core.dao.IUniversalDao;
import com.quaravia.extras.core.dao.model.AbstractEntity;
import com.quaravia.extras.core.dao.model.DeleteableEntity;
import com.quaravia.extras.core.dao.util.QLUtil;
import com.quaravia.extras.core.model.PageResult;
import com.quaravia.extras.core.model.QueryCriteria;
import com.quaravia.extras.core.service.ICrudService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 持久层操作基础类,用于对数据库实体的CRUD操作
 * 
 */
public abstract class BaseCrudServiceImpl<T extends AbstractEntity> extends BaseServiceImpl implements ICrudService<T> {

	protected IBaseDao<T> dao = null;

	@Override
	public Collection<T> create(Collection<T> o_list) {
		// Saves the whole batch through createOrUpdate and returns the same collection it was
		// given.
		getDao().createOrUpdate(o_list);
		return o_list;
	}

	@Override
	public T create(T o) {
		getDao().create(o);
		return o;
	}

	@Override
	public void createOrUpdate(Collection<T> oList) {
		getDao().createOrUpdate(oList);
	}

	@Override
	public void createOrUpdate(T object) {
		getDao().createOrUpdate(object);
	}

	@Override
	public void delete(Collection<T> list) {
		// The loop flags elements until it reaches the first one that is not a DeleteableEntity.
		// If the first element was flagged, the whole list is saved; otherwise the whole list is
		// removed.
		boolean met = false;
		for (Object o : list) {
			if (!(o instanceof DeleteableEntity)) {
				break;
			}
			met = true;
			((DeleteableEntity) o).setDeleted(true);
		}
		if (met) {
			getDao().createOrUpdate(list);
		} else {
			getDao().remove(list);
		}
	}

	@Override
	public void delete(Long id) {
		// Loads the entity first, so the choice between logical and physical deletion is made in
		// delete(T).
		T o = getDao().findById(id);
		delete(o);
	}

	@Override
	public void delete(Long[] ids) {
		List<T> list = findByIds(ids);
		delete(list);
	}

	@Override
	public void delete(T o) {
		// The row is kept and only its deleted flag is saved.
		if (o instanceof DeleteableEntity) {
			((DeleteableEntity) o).setDeleted(true);
			getDao().update(o);
		} else {
			getDao().remove(o);
		}
	}

	@Override
	public List<T> find(T example) {
		return getDao().findExample(example);
	}

	@Override
	public List<T> findAll() {
		return getDao().findAll();
	}

	@Override
	public PageResult<T> findByCriteria(QueryCriteria<String, Object> query) {
		// One condition per criteria key; QLUtil drops those whose value is blank.
		List<String> whereBodies = new ArrayList<String>();
		for (String key : query.keySet()) {
			// A key such as "name" becomes "c.name = :name", which binds the value stored under
			// that key.
			whereBodies.add("c." + key + " = :" + key);
		}
		// The entity's simple class name is used as the HQL entity name, with the alias c that the
		// clauses above refer to.
		String from = "from " + getDao().getEntityClass().getSimpleName() + " c";
		return getDao().queryQueryCriteria(from, null, null, whereBodies.toArray(new String[whereBodies.size()]), query);
	}

	@Override
	public T findById(Long id) {
		return getDao().findById(id);
	}

	@Override
	public List<T> findByIds(Long[] ids) {
		return getDao().findByIds(ids);
	}

	@Override
	public T getById(Long id) {
		return getDao().getById(id);
	}

	@Override
	public abstract IBaseDao<T> getDao();

	@Override
	public boolean getQueryCacheable() {
		return getDao().getCacheable();
	}

	@Override
	public IUniversalDao getUniversalDao() {
		return universalDao;
	}

	@Override
	public int queryCountHql(String hql, Map<String, ?> params, String distinctName) {

		// QLUtil builds a count query from the given HQL and distinct name before the DAO runs it.
		return getDao().queryCountHql(QLUtil.generateCountQL(hql, distinctName), params);
	}

	@Override
	public List<T> queryHql(String hql, Map<String, ?> params) {
		return getDao().queryHql(hql, params);
	}

	@Override
	public PageResult<T> queryHql(String hql, String countHql, Map<String, ?> params, int offsetIndex, int pageSize) {
		return getDao().queryHql(hql, countHql, params, offsetIndex, pageSize);
	}

	@Override
	public void setQueryCacheable(boolean cacheable) {
		getDao().setCacheable(cacheable);
	}

	@Override
	public void update(Collection<T> o_list) {
		getDao().createOrUpdate(o_list);
	}

	@Override
	public T update(T o) {
		return getDao().update(o);
	}

	@Override
	public int updateByNamedQuery(String queryName, Map<String, Object> params) {
		return getDao().updateNamedQuery(queryName, params);
	}

	/**
	 * Injected by Spring, and only returned by getUniversalDao.
	 */
	@Autowired
	private IUniversalDao universalDao;
}

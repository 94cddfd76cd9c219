/*
 * CRUD service for tree entities that reorders siblings by swapping seq values. Siblings are
 * entities that share a parentId. create and update also go through the saved entity's children
 * and clear their lineage, level by level, and moveUp and moveDown save through this class's
 * update, so moving a node does the same to its children.
 */
package com.quaravia.extras.core.service.impl;

import com.quaravia.extras.core.dao.model.TreeEntity;
import com.quaravia.extras.core.service.ITreeCrudService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 树形实体结构的增加，删除，修改
 * 
 */
public abstract class BaseTreeCrudServiceImpl<T extends TreeEntity<T>> extends BaseCrudServiceImpl<T> implements
		ITreeCrudService<T> {

	@Override
	public T create(T o) {
		T created = super.create(o);
		// Uses the entity returned by the parent class, so its children are reached through that
		// object.
		updateLineage(created);
		return created;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<T> findSibling(T obj) {
		Class<T> t = getDao().getEntityClass();
		String hql = "from " + t.getSimpleName() + " t where t.parentId = :parentId ";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parentId", obj.getParentId());

		return super.queryHql(hql, params);
	}

	@Override
	public Integer findSiblingMaxSeq(T obj) {
		// 1 is returned when no sibling matches: max answers one row holding null.
		Integer seq = 1;

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("parentId", obj.getParentId());

		Class<T> t = getDao().getEntityClass();
		String hql = "select max(t.seq) as seq from " + t.getSimpleName() + " t where t.parentId =:parentId ";
		@SuppressWarnings("rawtypes")
		List list = getDao().queryHql(hql, params);
		if (list != null && !list.isEmpty() && list.get(0) != null) {
			// The max value is read through toString, so it works whatever numeric type the query
			// returns.
			return Integer.valueOf(list.get(0).toString());
		}
		return seq;
	}

	@Override
	public void moveDown(T obj) {
		if (obj == null) {
			return;
		}
		Integer seq = obj.getSeq();
		List<T> sibling = findSibling(obj);
		if (sibling == null || sibling.isEmpty()) {
			return;
		}

		// Sorts using the entity's natural ordering, so neighbours are found by that order.
		Collections.sort(sibling);

		// indexOf relies on equals to locate obj among the freshly loaded siblings.
		int idx = sibling.indexOf(obj);
		if (idx < sibling.size() - 1) {
			T r = sibling.get(idx + 1);
			// Swaps with the next sibling: if obj has seq 3, obj becomes 4 and the neighbour takes
			// 3.
			obj.setSeq(seq + 1);
			r.setSeq(seq);
			update(r);
			update(obj);
		}
	}

	@Override
	public void moveUp(T obj) {
		if (obj == null) {
			return;
		}
		Integer seq = obj.getSeq();
		List<T> sibling = findSibling(obj);
		if (sibling == null || sibling.isEmpty()) {
			return;
		}

		Collections.sort(sibling);

		int idx = sibling.indexOf(obj);
		if (idx > 0) {
			T r = sibling.get(idx - 1);
			// Mirror of moveDown: if obj has seq 3, obj becomes 2 and the previous sibling takes
			// 3.
			obj.setSeq(seq - 1);
			r.setSeq(seq);
			update(r);
			update(obj);
		}
	}

	@Override
	public T update(T o) {
		T updated = super.update(o);
		updateLineage(updated);
		return updated;
	}

	/**
	 * Depth first: each child's lineage is cleared and its own subtree handled before this level's
	 * set is saved, so grandchildren are stored before children.
	 */
	private void updateLineage(T parent) {
		if (parent == null) {
			return;
		}
		Set<T> list = parent.getChildren();
		if (list == null || list.isEmpty()) {
			return;
		}
		for (T m : list) {
			m.setLineage(null);
			updateLineage(m);
		}
		createOrUpdate(list);
	}
}

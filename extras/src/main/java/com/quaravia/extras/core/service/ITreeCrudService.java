package com.quaravia.extras.core.service;

import com.quaravia.extras.core.dao.model.TreeEntity;

import java.util.List;

/**
 * Adds sibling lookup and seq-based reordering within one parent to the CRUD operations.
 */
public interface ITreeCrudService<T extends TreeEntity<T>> extends ICrudService<T> {

	/**
	 * 查询当前对象的同级对象
	 * 
	 * @param obj
	 * @return
	 */
	List<T> findSibling(T obj);

	/**
	 * 查询当前对象同级的最大seq
	 * 
	 * @param obj
	 * @return
	 */
	Integer findSiblingMaxSeq(T obj);

	/**
	 * 下移
	 * 
	 * @param obj
	 */
	void moveDown(T obj);

	/**
	 * 上移
	 * 
	 * @param obj
	 */
	void moveUp(T obj);

}

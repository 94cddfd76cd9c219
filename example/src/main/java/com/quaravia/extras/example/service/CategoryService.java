/*
 * Service bean categoryService: BaseTreeCrudServiceImpl does the tree CRUD work and reaches
 * storage only through getDao, which returns the injected categoryDao.
 */
package com.quaravia.extras.example.service;

import com.quaravia.extras.core.dao.IBaseDao;
import com.quaravia.extras.core.service.impl.BaseTreeCrudServiceImpl;
import com.quaravia.extras.example.dao.CategoryDao;
import com.quaravia.extras.example.model.Category;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("categoryService")
public class CategoryService extends BaseTreeCrudServiceImpl<Category> {

	@Autowired
	private CategoryDao categoryDao;

	@Override
	public IBaseDao<Category> getDao() {
		return categoryDao;
	}
}

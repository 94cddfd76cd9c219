/*
 * Repository bean categoryDao: BaseDaoImpl typed to Category, so its entity class resolves to
 * Category.
 */
package com.quaravia.extras.example.dao;

import com.quaravia.extras.core.dao.impl.BaseDaoImpl;
import com.quaravia.extras.example.model.Category;

import org.springframework.stereotype.Repository;

@Repository("categoryDao")
public class CategoryDao extends BaseDaoImpl<Category> {
}

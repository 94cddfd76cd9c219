/*
 * Repository bean itemDao: BaseDaoImpl typed to Item, adding nothing.
 */
package com.quaravia.extras.example.dao;

import com.quaravia.extras.core.dao.impl.BaseDaoImpl;
import com.quaravia.extras.example.model.Item;

import org.springframework.stereotype.Repository;

@Repository("itemDao")
public class ItemDao extends BaseDaoImpl<Item> {
}

/*
 * Service bean itemService: BaseCrudServiceImpl does the CRUD work through getDao, here the
 * injected itemDao, which stays null in an instance built with new.
 */
package com.quaravia.extras.example.service;

import com.quaravia.extras.core.dao.IBaseDao;
import com.quaravia.extras.core.service.impl.BaseCrudServiceImpl;
import com.quaravia.extras.example.dao.ItemDao;
import com.quaravia.extras.example.model.Item;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("itemService")
public class ItemService extends BaseCrudServiceImpl<Item> {

	@Autowired
	private ItemDao itemDao;

	@Override
	public IBaseDao<Item> getDao() {
		return itemDao;
	}
}

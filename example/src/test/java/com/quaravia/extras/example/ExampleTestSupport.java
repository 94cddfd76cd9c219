package com.quaravia.extras.example;

import com.quaravia.extras.core.dao.IUniversalDao;
import com.quaravia.extras.example.model.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The example's own context, loaded once for every test; each test keeps to item codes of its own.
 */
public abstract class ExampleTestSupport {

	protected static ClassPathXmlApplicationContext context;

	protected static IUniversalDao dao;

	private static TransactionTemplate transaction;

	@BeforeClass
	public static void loadContext() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext(Main.CONTEXT);
			dao = context.getBean(IUniversalDao.class);
			transaction = new TransactionTemplate(context.getBean(PlatformTransactionManager.class));
		}
	}

	@SuppressWarnings("unchecked")
	protected static <T> T bean(String name) {
		return (T) context.getBean(name);
	}

	protected static <T> T inTransaction(TransactionCallback<T> work) {
		return transaction.execute(work);
	}

	/** Stores items prefix1 to prefixN named name1 to nameN. */
	protected static List<Item> createItems(String prefix, int count) {
		List<Item> items = new ArrayList<Item>();
		for (int i = 1; i <= count; i++) {
			Item item = new Item(prefix + i, "name" + i);
			dao.create(item);
			items.add(item);
		}
		return items;
	}

	/** The params of a query on code like prefix%. */
	protected static Map<String, Object> like(String prefix) {
		return Collections.<String, Object> singletonMap("code", prefix + "%");
	}

	protected static List<String> codes(List<?> items) {
		return Main.codes(items);
	}
}

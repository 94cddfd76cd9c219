/*
 * Tests MappedClassLookupDescriptor: the HQL it builds from a code, a label, extra conditions and
 * their values, and how it converts result rows to ValueLabelItem. Also tests that
 * LookupClassRegistry finds descriptors by name.
 */
package com.quaravia.extras.core.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.quaravia.extras.core.model.ValueLabelItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MappedClassLookupDescriptorTest {

	/**
	 * JUnit makes a new test instance per test, so setters called in one test do not reach
	 * another.
	 */
	private final MappedClassLookupDescriptor descriptor = new MappedClassLookupDescriptor(ValueLabelItem.class, "id", "code",
			"label", "description");

	@Test
	public void codeAndLabelAreLikeConditionsJoinedByOr() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The entity's simple name is used with alias c; the code must not be null, code and label
		// become like conditions joined by or, and the default order is by code.
		assertEquals(" from ValueLabelItem c  where c.code is not null  and (  c.code like :code or c.label like :label) "
				+ " order by c.code", descriptor.getQueryHql("A", "B", null, params));
		// Both values are wrapped in percent signs in the params map.
		assertEquals("%A%", params.get("code"));
		assertEquals("%B%", params.get("label"));
	}

	@Test
	public void conditionValuesPairWithLettersFromTheFirstParameterisedCondition() {
		// Only the last two conditions take values; the first is used as written.
		descriptor.setAdditionalCondition(new String[] { "c.deleted = false", "c.type = :a", "c.group = :b" });
		descriptor.setJoinClaus("join c.owner o");
		descriptor.setOrdersClaus(new String[] { "c.label", "c.id" });
		Map<String, Object> params = new HashMap<String, Object>();
		assertEquals(" from ValueLabelItem c join c.owner o where c.code is not null  and c.deleted = false"
				+ " and c.group = :b order by c.label,c.id", descriptor.getQueryHql(null, "", new Object[] { "", "G" }, params));
		// The dropped condition leaves no entry in the params map.
		assertEquals(1, params.size());
		assertEquals("G", params.get("b"));
	}

	@Test
	public void rowsBecomeItemsAndBadRowsAreSkipped() {
		Map<String, Object> good = new HashMap<String, Object>();
		good.put("id", 7L);
		good.put("code", "A-1");
		good.put("label", "Pen");
		good.put("description", "blue");
		Map<String, Object> bad = new HashMap<String, Object>(good);
		bad.put("id", "seven");
		// A row whose id is not a Long is skipped instead of failing the whole result.
		List<ValueLabelItem> items = descriptor.buildResult(Arrays.asList(good, bad));
		assertEquals(1, items.size());
		assertEquals(Long.valueOf(7), items.get(0).getId());
		assertEquals("A-1", items.get(0).getCode());
		assertEquals("Pen", items.get(0).getLabel());
		assertEquals("blue", items.get(0).getDescription());
	}

	@Test
	public void registryFindsDescriptorsByName() {
		LookupClassRegistry registry = new LookupClassRegistry();
		registry.registerLookupClassDescriptor("item", new CustomQueryLookupDescriptor());
		registry.registerLookupClassDescriptor("item", descriptor);
		// A second registration under the same name replaces the first.
		assertSame(descriptor, registry.getLookupClassDescriptor("item"));
		// An unknown name gives null.
		assertNull(registry.getLookupClassDescriptor("other"));
	}
}

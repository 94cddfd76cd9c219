/*
 * Runs the descriptor registered as "item": getQueryHql builds HQL and fills params from a code
 * and a label, the dao runs it, and buildResult turns the rows into code and label pairs. Both LK-
 * items must come back even though the label given matches neither.
 */
package com.quaravia.extras.core.lookup;

import static org.junit.Assert.assertEquals;

import com.quaravia.extras.core.model.ValueLabelItem;
import com.quaravia.extras.example.ExampleTestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class LookupTest extends ExampleTestSupport {

	@Test
	public void registeredDescriptorLooksItemsUpByCodeOrLabel() {
		createItems("LK-", 2);
		ILookupDescriptor descriptor = context.getBean(ILookupClassRegistry.class).getLookupClassDescriptor("item");
		Map<String, Object> params = new HashMap<String, Object>();
		String hql = descriptor.getQueryHql("LK-", "nothing like this", null, params);
		List<String> found = new ArrayList<String>();
		for (ValueLabelItem item : descriptor.buildResult((List<?>) dao.queryHql(hql, params))) {
			found.add(item.getCode() + " " + item.getLabel());
		}
		assertEquals(Arrays.asList("LK-1 name1", "LK-2 name2"), found);
	}
}

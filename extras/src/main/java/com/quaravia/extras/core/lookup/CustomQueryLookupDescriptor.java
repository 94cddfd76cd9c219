/*
 * Lookup descriptor whose every method returns null: it builds no HQL, names no fields and yields
 * no result list, so callers using it get null from each call.
 */
package com.quaravia.extras.core.lookup;

import com.quaravia.extras.core.model.ValueLabelItem;

import java.util.List;
import java.util.Map;

public class CustomQueryLookupDescriptor implements ILookupDescriptor {
	@Override
	public List<ValueLabelItem> buildResult(List paramList) {
		return null;
	}

	@Override
	public String getCodeFieldName() {
		return null;
	}

	@Override
	public String getDescriptionFieldName() {
		return null;
	}

	@Override
	public String getIdFieldName() {
		return null;
	}

	@Override
	public String getLabelFieldName() {
		return null;
	}

	@Override
	public String getQueryHql(String code, String label,
			Object[] conditionValues, Map<String, Object> params) {
		return null;
	}
}

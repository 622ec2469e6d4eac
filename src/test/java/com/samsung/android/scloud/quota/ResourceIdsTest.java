package com.samsung.android.scloud.quota;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/* Every compiled resource has the id that the given R.java gives it */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	@Test
	public void compiledIdsMatchR() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		int checked = 0;
		for (Class<?> type : R.class.getClasses()) {
			if (type == R.styleable.class) {
				continue;
			}
			for (Field field : type.getFields()) {
				int compiled = resources.getIdentifier(field.getName(), type.getSimpleName(), pkg);
				if (compiled != 0) {
					assertEquals(type.getSimpleName() + "." + field.getName(), field.getInt(null), compiled);
					checked++;
				}
			}
		}
		// all that public.xml pins from R.java
		assertEquals(84, checked);
	}
}

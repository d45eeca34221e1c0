/*
 * Finds an installed app to launch as a calculator and stores its launch intent in the panel's
 * launchIntent. It clears the field first and keeps each package whose name contains "calcul" in
 * any letter case. It then uses the first match in the order the package manager returns; with no
 * match, or no launchable activity in that package, launchIntent stays null.
 */
package com.evrotia.goscreenlock.theme.penguins.getjar.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class CalculatorLaunchTask implements Runnable {
	final QuickActionPanel widget;

	CalculatorLaunchTask(QuickActionPanel quickActionPanel) {
		this.widget = quickActionPanel;
	}

	@Override
	public final void run() {
		widget.launchIntent = null;
		ArrayList<HashMap<String, Object>> packageInfo = new ArrayList<HashMap<String, Object>>();
		PackageManager pm = widget.getContext().getPackageManager();
		List<PackageInfo> packages = pm.getInstalledPackages(0);
		for (PackageInfo item : packages) {
			if (item.packageName.toLowerCase().contains("calcul")) {
				HashMap<String, Object> infoMap = new HashMap<String, Object>();
				infoMap.put("appName", item.applicationInfo.loadLabel(pm));
				infoMap.put("packageName", item.packageName);
				packageInfo.add(infoMap);
			}
		}
		if (packageInfo.size() > 0) {
			HashMap<String, Object> item = packageInfo.get(0);
			String packageName = (String) item.get("packageName");
			widget.launchIntent = pm.getLaunchIntentForPackage(packageName);
			packageInfo.clear();
		}
	}
}

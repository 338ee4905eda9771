/*
 * Keeps a fragment stack for each activity in static maps and shows only the top fragment in the
 * container resolved from "R.id.fragment_container". attach must run for an activity before
 * anything else, and later calls act on whichever activity was attached last. addFragment hides
 * the whole stack and pushes the new fragment. popFragment asks the top fragment for permission,
 * removes it and shows the next one, or finishes the activity when one or no fragment remains.
 */
package com.fenrotec.manager;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.fenrotec.fragment.BaseFragment;
import com.fenrotec.utils.PrefUtils;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentNavigator {
    /**
     * On the first call the instance is created before the maps are touched, because the
     * constructor is what creates both static maps.
     */
    public static FragmentNavigator attach(FragmentActivity activity) {
        currentActivity = activity;

        if (instance == null) {
            instance = new FragmentNavigator();
        }

        if (!fragmentsByActivity.containsKey(activity)) {
            fragmentsByActivity.put(activity, new ArrayList<>());
        }

        if (!fragmentManagers.containsKey(activity)) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManagers.put(activity, fragmentManager);
        }

        return instance;
    }

    private FragmentNavigator() {
        if (fragmentManagers == null) {
            fragmentManagers = new HashMap<>();
        }

        if (fragmentsByActivity == null) {
            fragmentsByActivity = new HashMap<>();
        }
    }

    private static FragmentNavigator instance;

    public static HashMap<Activity, FragmentManager> fragmentManagers;

    public static Activity currentActivity;

    public static HashMap<Activity, ArrayList<Fragment>> fragmentsByActivity;

    public final void addFragment(Fragment fragment) {
        // 隐藏之前的Fragment
        ArrayList<Fragment> fragments = fragmentsByActivity.get(currentActivity);
        // Each fragment already on the stack is hidden in its own transaction.
        // commitAllowingStateLoss keeps the commit from throwing after the activity has saved its
        // state.
        for (Fragment f : fragments) {
            FragmentManager fragmentManager = fragmentManagers.get(currentActivity);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.hide(f);

            transaction.commitAllowingStateLoss();

        }

        // 添加并显示当前Fragment
        fragments.add(fragment);
        FragmentManager fragmentManager = fragmentManagers.get(currentActivity);
        int containerId = PrefUtils.getResourceId(currentActivity, "R.id.fragment_container");
        FragmentTransaction add = fragmentManager.beginTransaction().add(containerId, fragment);
        add.commitAllowingStateLoss();
    }

    /**
     * Returns the last entry in the current activity's list, or null when that list is empty.
     */
    private static Fragment topFragment() {
        ArrayList<Fragment> fragments = fragmentsByActivity.get(currentActivity);
        int i = fragments.size() - 1;

        Fragment currentFragment;
        if (i >= 0) {
            currentFragment = fragments.get(i);
        } else {
            currentFragment = null;
        }
        return currentFragment;
    }


    // 返回上一个Fragment，直到顶层Fragment为cls
    public final void popFragment(Class<?> cls) {
    	// Every fragment on the stack must be a BaseFragment, since the top one is cast here and
    	// the next one is cast before onReshow.
    	BaseFragment currentFragment = (BaseFragment) topFragment();
        Log.e("quickgame.back", "removedFragment=" + currentFragment);

        // 检查是否允许返回
        if (currentFragment != null) {
            currentFragment.onBack();
            // onBack runs first, and the pop goes ahead only if canGoBack returns true after that.
            if (!currentFragment.canGoBack()) {
                return;
            }
        }

        ArrayList<Fragment> fragments = fragmentsByActivity.get(currentActivity);

        // With fewer than two fragments the activity finishes, the list is left unchanged and the pop
        // ends there.
        if (fragments.size() < 2) {
            // 只剩一个Fragment时直接关闭当前的activity
        	currentActivity.finish();
        	return;
        } else {
            // 移除最顶层的fragment，显示次顶层的fragment
            // The entry is removed from the list first, so topFragment then returns the next one
            // down.
            fragments.remove(currentFragment);

            FragmentManager fragmentManager = fragmentManagers.get(currentActivity);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(currentFragment);
            ft.commitAllowingStateLoss();

            Fragment nextFragment = topFragment();
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.show(nextFragment);
            
            trans.commitAllowingStateLoss();
            
            ((BaseFragment) nextFragment).onReshow();
        }

        // The check uses the class of the fragment just removed, so popping repeats until a
        // fragment of class cls has been removed. With stack A, B, C and cls B: C is removed and
        // does not match, so it recurses; B is removed and matches, leaving A shown. A null cls
        // pops once.
        if (cls != null && !cls.getName().equals(currentFragment.getClass().getName())) {
            popFragment(cls);
        }
    }
}

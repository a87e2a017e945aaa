package com.jalnetor.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * Holds the map. The engine's map scene is not written, so the view is a plain empty one and
 * nothing sets TileSelection here.
 */
public class GameFragment extends AndroidFragmentApplication {
	public static Context context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		return new View(getActivity());
	}
}

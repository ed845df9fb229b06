/*
 * Wraps AMap's GeocodeSearch for reverse geocoding. regeocodeSearch starts an asynchronous query,
 * and the search listener callbacks pass each result and result code to the handler. After onStop
 * clears the handler, later results are dropped.
 */
package com.ixriren.healthcare.dao;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.ixriren.healthcare.BaseApplication;
import com.ixriren.healthcare.interfaces.GeocodeEventHandler;
import com.ixriren.healthcare.interfaces.IGeocodeModel;

/**
 * 通过高德地理编码查询一个点的地址，结果交给 GeocodeEventHandler（code 0 为成功）
 */
public class AMapGeocodeHelper implements IGeocodeModel, GeocodeSearch.OnGeocodeSearchListener {

	/** 查询范围(米) */
	private static final float RADIUS = 200;

	/**
	 * Set only by the constructor and cleared by onStop. After onStop it cannot be set again, so
	 * any later answers are silently ignored.
	 */
	private GeocodeEventHandler handler;
	private final GeocodeSearch search;

	public AMapGeocodeHelper(GeocodeEventHandler handler) {
		this.handler = handler;
		search = new GeocodeSearch(BaseApplication.getContext());
		search.setOnGeocodeSearchListener(this);
	}

	@Override
	public void regeocodeSearch(double longitude, double latitude) {
		// The method takes longitude first, but LatLonPoint takes latitude first, so the order is
		// swapped here. The query covers 200 metres and uses AMap coordinates.
		search.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latitude, longitude), RADIUS, GeocodeSearch.AMAP));
	}

	@Override
	public void onStop() {
		handler = null;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int code) {
		// The handler is checked because an answer can arrive after onStop has cleared it.
		if (handler != null) {
			handler.onRegeocodeAMap(code, result);
		}
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int code) {
		if (handler != null) {
			handler.onGeocodeAMap(code, result);
		}
	}
}

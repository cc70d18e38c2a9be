package yo.radar.tile;

public enum RadarType {
	FORECA_EU_RADAR("eu_radar"),
	FORECA_NA_RADAR("na_radar"),
	FORECA_AUSTRALIA_RADAR("au_radar"),
	FORECA_JAPAN_RADAR("jp_radar"),
	FORECA_PRECIP_FORECAST("precip"),
	FORECA_PRECIP_FORECAST_15MIN("precip_15min");

	private final String catalogKey;

	RadarType(String catalogKey) {
		this.catalogKey = catalogKey;
	}

	/** The key of this type's series in a ForecastCatalog. */
	public String getCatalogKey() {
		return catalogKey;
	}
}

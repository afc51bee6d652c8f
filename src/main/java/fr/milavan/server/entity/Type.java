package fr.milavan.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * Entity Type
 * Class map to database type table
 *
 */
@Entity(name = "Type")
@Table(name = "t_type")
public class Type {

	@Id
	@Column(name = "type_name", length = 40)
	private String name;

	@Column(name = "type_bg_color", length = 40)
	private String bgColor;

	@Column(name = "type_fg_color", length = 40)
	private String fgColor;

	@Column(name = "type_enabled")
	private boolean enabled;

	@Version
	@Column(name = "type_version")
	private Integer version;

	/**
	 * Default constructor create a type
	 */
	public Type(){

	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the background colour
	 */
	public String getBgColor() {
		return bgColor;
	}

	/**
	 * @param bgColor the background colour to set
	 */
	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	/**
	 * @return the text colour
	 */
	public String getFgColor() {
		return fgColor;
	}

	/**
	 * @param fgColor the text colour to set
	 */
	public void setFgColor(String fgColor) {
		this.fgColor = fgColor;
	}

	/**
	 * @return true if the type is enabled
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @return the version
	 */
	public Integer getVersion() {
		return version;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(Integer version) {
		this.version = version;
	}

}

package fr.milavan.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Version;

/**
 * Entity Site
 * Class map to database site table
 *
 */
@Entity(name = "Site")
@Table(name = "t_site")
public class Site {

	@Id
	@Column(name = "site_name", length = 40)
	private String name;

	@Column(name = "site_enabled")
	private boolean enabled;

	@Version
	@Column(name = "site_version")
	private Integer version;

	/**
	 * Default constructor create a site
	 */
	public Site(){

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
	 * @return true if the site is enabled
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

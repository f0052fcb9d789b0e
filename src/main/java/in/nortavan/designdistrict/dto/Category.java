/*
 * A menu entry read from the server through Jackson, which skips unknown JSON properties and omits
 * null ones when writing. It is also stored by EntityDaoImpl in the "category" table.
 */
package in.nortavan.designdistrict.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.utils.customdatabase.db.annotation.Column;
import com.utils.customdatabase.db.annotation.Entity;
import com.utils.customdatabase.db.annotation.Id;
import com.utils.customdatabase.db.bean.CommonsEntity;

/**
 * A menu entry, as sent by the server and cached in the "category" table.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@Entity(name = "category")
public class Category extends CommonsEntity {

	/**
	 * Marks the column that EntityDaoImpl's modify matches on. It is not a key in the table and is
	 * separate from SQLite's rowid.
	 */
	@Id
	@Column(name = "id")
	private long id;
	@Column(name = "name")
	private String name;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}

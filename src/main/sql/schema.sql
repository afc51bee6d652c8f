-- Schema of the jaguards database (MariaDB / MySQL), as mapped by the Hibernate entities
-- in fr.milavan.server.entity and fr.milavan.shared.Log.

CREATE TABLE IF NOT EXISTS t_site (
  site_name VARCHAR(40) NOT NULL,
  site_enabled TINYINT(1),
  site_version INT,
  PRIMARY KEY (site_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS t_type (
  type_name VARCHAR(40) NOT NULL,
  type_bg_color VARCHAR(40),
  type_fg_color VARCHAR(40),
  type_enabled TINYINT(1),
  type_version INT,
  PRIMARY KEY (type_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- the version column of t_group is named site_version by the Group entity
CREATE TABLE IF NOT EXISTS t_group (
  group_name VARCHAR(40) NOT NULL,
  group_crud_user INT,
  group_crud_message INT,
  group_crud_group INT,
  group_crud_type INT,
  group_crud_site INT,
  group_crud_log INT,
  group_crud_upload_doc INT,
  group_mail VARCHAR(255),
  site_version INT,
  PRIMARY KEY (group_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ta_group_site (
  group_name VARCHAR(40) NOT NULL,
  site_name VARCHAR(40) NOT NULL,
  PRIMARY KEY (group_name, site_name),
  FOREIGN KEY (group_name) REFERENCES t_group (group_name),
  FOREIGN KEY (site_name) REFERENCES t_site (site_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ta_group_type (
  group_name VARCHAR(40) NOT NULL,
  type_name VARCHAR(40) NOT NULL,
  PRIMARY KEY (group_name, type_name),
  FOREIGN KEY (group_name) REFERENCES t_group (group_name),
  FOREIGN KEY (type_name) REFERENCES t_type (type_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- user_password holds the salted MD5 computed by UserDAO, never the clear password
CREATE TABLE IF NOT EXISTS t_user (
  user_login VARCHAR(40) NOT NULL,
  user_password VARCHAR(255),
  user_first_name VARCHAR(255),
  user_last_name VARCHAR(255),
  user_mail VARCHAR(255),
  user_enabled TINYINT(1),
  user_show_help TINYINT(1),
  user_group VARCHAR(40),
  user_last_activity BIGINT,
  user_version INT,
  PRIMARY KEY (user_login),
  FOREIGN KEY (user_group) REFERENCES t_group (group_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ta_user_site (
  user_login VARCHAR(40) NOT NULL,
  site_name VARCHAR(40) NOT NULL,
  PRIMARY KEY (user_login, site_name),
  FOREIGN KEY (user_login) REFERENCES t_user (user_login),
  FOREIGN KEY (site_name) REFERENCES t_site (site_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- dates are milliseconds since 1970 (System.currentTimeMillis()); status 1 open, 0 closed
CREATE TABLE IF NOT EXISTS t_message (
  message_id INT NOT NULL AUTO_INCREMENT,
  message_title VARCHAR(255),
  message_description VARCHAR(2500),
  message_comment_closure VARCHAR(2500),
  message_creation_date BIGINT,
  message_closure_date BIGINT,
  message_status INT,
  message_event_date BIGINT,
  message_last_change BIGINT,
  message_group_creator VARCHAR(255),
  message_group_closer VARCHAR(255),
  message_name_creator VARCHAR(255),
  message_name_closer VARCHAR(255),
  message_site VARCHAR(40),
  message_version INT,
  PRIMARY KEY (message_id),
  FOREIGN KEY (message_site) REFERENCES t_site (site_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- comment_type is set (and the description null) when the comment records an added type
CREATE TABLE IF NOT EXISTS t_comment (
  comment_id INT NOT NULL AUTO_INCREMENT,
  comment_description VARCHAR(2500),
  comment_date BIGINT,
  comment_author VARCHAR(255),
  comment_group_name VARCHAR(255),
  comment_type VARCHAR(40),
  comment_version INT,
  PRIMARY KEY (comment_id),
  FOREIGN KEY (comment_type) REFERENCES t_type (type_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ta_message_types (
  message_id INT NOT NULL,
  type_name VARCHAR(40) NOT NULL,
  PRIMARY KEY (message_id, type_name),
  FOREIGN KEY (message_id) REFERENCES t_message (message_id),
  FOREIGN KEY (type_name) REFERENCES t_type (type_name)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS ta_message_comments (
  message_id INT NOT NULL,
  comment_id INT NOT NULL,
  PRIMARY KEY (message_id, comment_id),
  UNIQUE (comment_id),
  FOREIGN KEY (message_id) REFERENCES t_message (message_id),
  FOREIGN KEY (comment_id) REFERENCES t_comment (comment_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- log_action holds the name() of a fr.milavan.shared.Action
CREATE TABLE IF NOT EXISTS t_log (
  log_id INT NOT NULL AUTO_INCREMENT,
  log_date BIGINT,
  log_action VARCHAR(255),
  log_detail VARCHAR(255),
  log_ip VARCHAR(255),
  log_login_author VARCHAR(255),
  PRIMARY KEY (log_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Demo data, the same as the test-mode buttons of the login page (initDbStep1, initDbStep2),
-- plus every type allowed to the Administrator group. Loading it twice changes nothing.
-- Versions start at 0: Hibernate takes a null version for an unsaved entity.

SET NAMES utf8mb4;

INSERT IGNORE INTO t_site (site_name, site_enabled, site_version) VALUES
  ('Nice', 1, 0),
  ('Rome', 1, 0),
  ('Paris', 1, 0),
  ('Bruxelles', 1, 0),
  ('Berlin', 1, 0),
  ('Toulon', 1, 0);

INSERT IGNORE INTO t_type (type_name, type_bg_color, type_fg_color, type_enabled, type_version) VALUES
  ('Incendie', '#FF4500', 'whiteSmoke', 1, 0),
  ('Vol', '#008080', 'black', 1, 0),
  ('Bagarre', '#000080', 'whiteSmoke', 1, 0),
  ('Inondation', '#00BFFF', 'whiteSmoke', 1, 0),
  ('Expulsion', '#9370D8', 'black', 1, 0),
  ('Incivilité', '#FA8072', 'black', 1, 0),
  ('Police', '#FFD700', 'black', 1, 0);

INSERT IGNORE INTO t_group (group_name, group_crud_user, group_crud_message, group_crud_group, group_crud_type,
    group_crud_site, group_crud_log, group_crud_upload_doc, group_mail, site_version) VALUES
  ('Administrator', 7, 7, 7, 7, 7, 7, 7, 'admin@mail.example', 0);

INSERT IGNORE INTO ta_group_site (group_name, site_name) VALUES
  ('Administrator', 'Nice'),
  ('Administrator', 'Rome'),
  ('Administrator', 'Paris'),
  ('Administrator', 'Bruxelles'),
  ('Administrator', 'Berlin'),
  ('Administrator', 'Toulon');

INSERT IGNORE INTO ta_group_type (group_name, type_name) VALUES
  ('Administrator', 'Incendie'),
  ('Administrator', 'Vol'),
  ('Administrator', 'Bagarre'),
  ('Administrator', 'Inondation'),
  ('Administrator', 'Expulsion'),
  ('Administrator', 'Incivilité'),
  ('Administrator', 'Police');

-- password '*' as UserDAO stores it: md5(md5(salt + '*') + md5(salt + salt)), lower-case hex,
-- salt 'SALT_PLACEHOLDER'
INSERT IGNORE INTO t_user (user_login, user_password, user_first_name, user_last_name, user_mail, user_enabled,
    user_show_help, user_group, user_last_activity, user_version) VALUES
  ('Admin', '88b5c4cc893996090ec65466915adad3', 'Alex', 'Martin', 'admin@mail.example', 1,
    0, 'Administrator', 0, 0);

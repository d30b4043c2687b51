-- City database bundled as res/raw/citydb (read by util/CityData).
-- Build: python3 -c "import sqlite3; c=sqlite3.connect('src/main/res/raw/citydb'); c.executescript(open('src/main/sql/citydb.sql', encoding='utf-8').read()); c.commit(); c.close()"
-- (run from the project root after deleting the old src/main/res/raw/citydb)
-- Top-level rows have parent_id 0. A district row carries its city's code (a municipality's
-- districts carry the municipality's code). fullname is "province city district" for search rows.
CREATE TABLE city(
	id INTEGER PRIMARY KEY,
	parent_id INTEGER NOT NULL DEFAULT 0,
	name TEXT NOT NULL,
	code TEXT NOT NULL,
	pinyin TEXT NOT NULL,
	fullname TEXT NOT NULL
);
CREATE INDEX city_parent ON city(parent_id);
INSERT INTO city VALUES(1, 0, '上海市', '310100', 'shanghai', '上海市');
INSERT INTO city VALUES(2, 0, '浙江省', '330000', 'zhejiangsheng', '浙江省');
INSERT INTO city VALUES(3, 0, '江苏省', '320000', 'jiangsusheng', '江苏省');
INSERT INTO city VALUES(4, 1, '黄浦区', '310100', 'huangpuqu', '上海市 黄浦区');
INSERT INTO city VALUES(5, 1, '浦东新区', '310100', 'pudongxinqu', '上海市 浦东新区');
INSERT INTO city VALUES(6, 2, '杭州市', '330100', 'hangzhoushi', '浙江省 杭州市');
INSERT INTO city VALUES(7, 2, '宁波市', '330200', 'ningboshi', '浙江省 宁波市');
INSERT INTO city VALUES(8, 3, '南京市', '320100', 'nanjingshi', '江苏省 南京市');
INSERT INTO city VALUES(9, 3, '苏州市', '320500', 'suzhoushi', '江苏省 苏州市');
INSERT INTO city VALUES(10, 6, '西湖区', '330100', 'xihuqu', '浙江省 杭州市 西湖区');
INSERT INTO city VALUES(11, 6, '上城区', '330100', 'shangchengqu', '浙江省 杭州市 上城区');
INSERT INTO city VALUES(12, 7, '海曙区', '330200', 'haishuqu', '浙江省 宁波市 海曙区');
INSERT INTO city VALUES(13, 7, '鄞州区', '330200', 'yinzhouqu', '浙江省 宁波市 鄞州区');
INSERT INTO city VALUES(14, 8, '玄武区', '320100', 'xuanwuqu', '江苏省 南京市 玄武区');
INSERT INTO city VALUES(15, 8, '鼓楼区', '320100', 'gulouqu', '江苏省 南京市 鼓楼区');
INSERT INTO city VALUES(16, 9, '姑苏区', '320500', 'gusuqu', '江苏省 苏州市 姑苏区');
INSERT INTO city VALUES(17, 9, '吴中区', '320500', 'wuzhongqu', '江苏省 苏州市 吴中区');

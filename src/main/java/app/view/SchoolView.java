/*
 * setAreaNames hands over the region names, and showSchools hands over the SchoolDao rows of one
 * region.
 */
package app.view;

import java.util.ArrayList;

import kr.co.alvavex.study_check.register.Dao.SchoolDao;

/**
 * The school search screen: the region names and the schools of a region loaded by RegisterHandler.
 */
public interface SchoolView {
    void setAreaNames(ArrayList<String> names);

    void showSchools(ArrayList<SchoolDao> schools);
}

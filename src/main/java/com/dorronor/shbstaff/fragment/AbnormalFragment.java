package com.dorronor.shbstaff.fragment;

// SKELETON: to be written
import androidx.fragment.app.Fragment;

public class AbnormalFragment extends Fragment {
    public void setDate(String date) {
    }
}

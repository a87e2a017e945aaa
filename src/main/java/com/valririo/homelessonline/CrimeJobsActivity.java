package com.valririo.homelessonline;

/**
 * Crime job list: JobsActivity over the category 1 jobs.
 */
public class CrimeJobsActivity extends JobsActivity {
}

{"title_1": "\u9690\u79c1\u653f\u7b56", "url_1": "{{server}}api/privacy_policy.php", "title_2": "\u7528\u6237\u534f\u8bae", "url_2": "{{server}}api/user_agreement.php"}
